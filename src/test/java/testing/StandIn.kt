package testing

import android.os.Looper
import io.realm.Realm
import org.robolectric.Shadows.shadowOf
import server.StandInApiServer

/** The stand-in API server, started once per test JVM, with the app pointed at it. */
object StandIn {
    val server = StandInApiServer()
    val url: String = server.start().also { System.setProperty("patient.api.url", it) }

    /** Points the app at the server and empties it and the local store. */
    fun reset() {
        server.clear()
        Realm.deleteAll()
    }
}

/** Runs the main looper until [condition] holds (work happens on background threads), or fails. */
fun waitFor(timeoutMillis: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
