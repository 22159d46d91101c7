// Stand-in for the chat socket server: on loopback, it takes clients that speak one JSON event a line and
// relays every line a client sends to all the other clients; send() pushes a server event to all of them.
package socketserver

import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class ChatSocketServer : Closeable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val clients = CopyOnWriteArrayList<Socket>()

    /** "host:port", the value of the app's socket address setting. */
    val address = "${server.inetAddress.hostAddress}:${server.localPort}"

    init {
        thread(isDaemon = true) {
            while (true) {
                val client = runCatching { server.accept() }.getOrNull() ?: break
                clients += client
                thread(isDaemon = true) {
                    runCatching { client.getInputStream().bufferedReader().forEachLine { send(it, except = client) } }
                    clients -= client
                }
            }
        }
    }

    fun send(line: String, except: Socket? = null) = clients.filter { it !== except }.forEach { client ->
        runCatching { synchronized(client) { client.getOutputStream().apply { write("$line\n".toByteArray()); flush() } } }
    }

    override fun close() {
        server.close()
        clients.forEach { runCatching { it.close() } }
    }
}
