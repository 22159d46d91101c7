package sockets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.Socket
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import logging.Logger
import prefs.Chest

/** Maps the chat socket's events (a JSON object a line, named by "event") to the local broadcasts screens listen to. */
class SocketEventMapper {

    fun typingAction(roomId: Long): String = TYPING + roomId

    /** What a screen answers a ping with; the socket client sends it on as a pong. */
    fun pingResponse(): Intent = Intent(PONG)

    fun messageRead(intent: Intent): List<Long> = intent.getLongArrayExtra("ids")?.toList().orEmpty()

    fun typing(intent: Intent): String? = intent.getStringExtra("name")

    /** The broadcast for a server event; null for one no screen listens to. */
    fun broadcastFor(event: JsonObject): Intent? = when (event.get("event")?.asString) {
        "ping" -> Intent(PING)
        "message_read" -> Intent(MESSAGE_READ).putExtra("ids", event.getAsJsonArray("ids").map { it.asLong }.toLongArray())
        "typing" -> Intent(typingAction(event.get("room_id").asLong)).putExtra("name", event.get("name")?.takeUnless { it.isJsonNull }?.asString)
        else -> null
    }

    companion object {
        const val PING = "socket_service::action:ping"
        const val PONG = "socket_service::action::pong"
        const val CONNECTED = "socket_service::action::socket_connected"
        const val MESSAGE_READ = "socket_service::action::message_read"
        const val TYPING = "socket_service::action::typing::"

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
        override fun onReceive(context: Context, intent: Intent) = send("""{"event":"pong"}""")
    }

    @Synchronized
    fun start() {
        if (reader?.isAlive == true) return
        val address = chest.getString(SocketEventMapper.ADDRESS) ?: return
        broadcasts.unregisterReceiver(pongReceiver)
        broadcasts.registerReceiver(pongReceiver, IntentFilter(SocketEventMapper.PONG))
        reader = thread(isDaemon = true, name = TAG) { listen(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt()) }
    }

    @Synchronized
    fun stop() {
        broadcasts.unregisterReceiver(pongReceiver)
        reader = null
        socket?.let { runCatching { it.close() } }
    }

    fun sendMessageRead(roomId: Long, ids: List<Long>) = send("""{"event":"message_read","room_id":$roomId,"ids":$ids}""")

    private fun send(line: String) {
        val socket = socket ?: return
        writer.execute {
            runCatching { socket.getOutputStream().apply { write("$line\n".toByteArray()); flush() } }.onFailure { Logger.e(TAG, "Send failed", it) }
        }
    }

    private fun listen(host: String, port: Int) = runCatching {
        Socket(host, port).use { s ->
            synchronized(this) {
                if (reader !== Thread.currentThread()) return@use // stopped while connecting
                socket = s
            }
            broadcasts.sendBroadcast(Intent(SocketEventMapper.CONNECTED))
            s.getInputStream().bufferedReader().forEachLine { line ->
                runCatching { mapper.broadcastFor(JsonParser.parseString(line).asJsonObject) }.getOrNull()?.let(broadcasts::sendBroadcast)
            }
        }
    }.onFailure { Logger.d(TAG, "Socket closed: $it") }

    private companion object {
        const val TAG = "ChatSocket"
    }
}
