package sockets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.Socket
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import logging.Logger
import prefs.Chest

/** Maps the chat socket's events (a JSON object a line, named by "event") to the local broadcasts screens listen to, and back. */
class SocketEventMapper {

    fun typingAction(roomId: Long): String = TYPING + roomId

    /** What a screen answers a ping with; the socket client sends it on as a pong. */
    fun pingResponse(): Intent = Intent(PONG)

    fun messageRead(intent: Intent): List<Long> = intent.getLongArrayExtra(IDS)?.toList().orEmpty()

    fun typing(intent: Intent): String? = intent.getStringExtra(NAME)

    /** The broadcast for a server event; null for one no screen listens to. */
    fun broadcastFor(event: JsonObject): Intent? = when (event.get("event")?.asString) {
        "ping" -> Intent(PING)
        "message_read" -> Intent(MESSAGE_READ).putExtra(IDS, event.getAsJsonArray(IDS).map { it.asLong }.toLongArray())
        "typing" -> Intent(typingAction(event.get("room_id").asLong)).putExtra(NAME, event.get(NAME)?.takeUnless { it.isJsonNull }?.asString)
        else -> null
    }

    fun event(name: String, roomId: Long? = null, ids: List<Long>? = null): String = JsonObject().apply {
        addProperty("event", name)
        roomId?.let { addProperty("room_id", it) }
        ids?.let { add(IDS, JsonArray().apply { it.forEach(::add) }) }
    }.toString()

    companion object {
        const val PING = "socket_service::action:ping"
        const val PONG = "socket_service::action::pong"
        const val CONNECTED = "socket_service::action::socket_connected"
        const val MESSAGE_READ = "socket_service::action::message_read"
        const val TYPING = "socket_service::action::typing::"
        const val IDS = "ids"
        const val NAME = "name"

        /** The Chest key of the socket server's "host:port"; with none set the client stays off. */
        const val ADDRESS = "sockets::address"
    }
}

/** The chat socket: a line connection to the server at the address setting, its events turned into broadcasts. */
class SocketClient(private val context: Context, private val mapper: SocketEventMapper, private val chest: Chest) {
    @Volatile private var socket: Socket? = null
    private var reader: Thread? = null
    private val writer = Executors.newSingleThreadExecutor()
    private val broadcasts get() = LocalBroadcastManager.getInstance(context)
    private val pongReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = send(mapper.event("pong"))
    }

    @Synchronized
    fun start() {
        if (reader?.isAlive == true) return
        val address = chest.getString(SocketEventMapper.ADDRESS)
        val port = address?.substringAfterLast(':')?.toIntOrNull() ?: return Logger.d(TAG, "No socket address set")
        broadcasts.registerReceiver(pongReceiver, IntentFilter(SocketEventMapper.PONG))
        reader = thread(isDaemon = true, name = TAG) { listen(address.substringBeforeLast(':'), port) }
    }

    @Synchronized
    fun stop() {
        broadcasts.unregisterReceiver(pongReceiver)
        reader = null
        socket?.let { runCatching { it.close() } }
    }

    fun sendMessageRead(roomId: Long, ids: List<Long>) = send(mapper.event("message_read", roomId, ids))

    private fun send(line: String) {
        val socket = socket ?: return
        writer.execute {
            runCatching { socket.getOutputStream().apply { write("$line\n".toByteArray()); flush() } }
                .onFailure { Logger.e(TAG, "Send failed", it) }
        }
    }

    private fun listen(host: String, port: Int) = runCatching {
        Socket(host, port).use { s ->
            synchronized(this) {
                if (reader !== Thread.currentThread()) return@use // stopped while connecting
                socket = s
            }
            broadcasts.sendBroadcast(Intent(SocketEventMapper.CONNECTED))
            try {
                s.getInputStream().bufferedReader().forEachLine { line ->
                    runCatching { mapper.broadcastFor(JsonParser.parseString(line).asJsonObject) }.getOrNull()?.let(broadcasts::sendBroadcast)
                }
            } finally {
                synchronized(this) { if (socket === s) socket = null }
            }
        }
    }.onFailure { Logger.d(TAG, "Socket closed: $it") }

    private companion object {
        const val TAG = "ChatSocket"
    }
}
