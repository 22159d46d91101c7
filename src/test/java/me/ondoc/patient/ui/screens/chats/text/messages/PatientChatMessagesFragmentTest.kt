/*
 * Tests the patient chat screen against the server at StandIn.url and a local ChatSocketServer.
 * call() does GET, or POST when it has a body, and parses the JSON reply. room() creates rooms,
 * and open() starts the chat the way the app does, from a host activity, returning the fragment
 * once the room title arrives. rows(), texts(), send() and dialog() read and drive the fragment.
 * The tests cover loading and sending, unblocking, resending a failed upload, downloading a file
 * and socket events.
 */
package me.ondoc.patient.ui.screens.chats.text.messages

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.Chest
import socketserver.ChatSocketServer
import sockets.SocketEventMapper
import testing.StandIn
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class PatientChatMessagesFragmentTest {
    init {
        StandIn.reset()
    }

    private fun call(path: String, body: String? = null): JsonElement = (URL(StandIn.url + path).openConnection() as HttpURLConnection).run {
        // Setting doOutput makes HttpURLConnection send a POST with this JSON body.
        body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
        JsonParser.parseString(inputStream.reader().readText())
    }

    private fun room(json: String) = call("chat-rooms", json).asJsonObject["id"].asLong

    /** Opens the room the way the app does, and waits for its details (the title) to arrive. */
    private fun open(id: Long, title: String): PatientChatMessagesFragment {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The started intent is read from the host's shadow and used to build the chat activity.
        PatientChatMessagesActivity.start(host, id, null)
        val activity = Robolectric.buildActivity(PatientChatMessagesActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { activity.title == title }
        return activity.supportFragmentManager.fragments.single() as PatientChatMessagesFragment
    }

    private fun PatientChatMessagesFragment.rows(): List<TextView> {
        val list = requireView().findViewById<RecyclerView>(android.R.id.list)
        // Only children the RecyclerView has laid out are read, and each is expected to be a
        // TextView.
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    private fun PatientChatMessagesFragment.texts() = rows().map { it.text.toString() }

    private fun PatientChatMessagesFragment.send(text: String) {
        messageEditText.setText(text)
        sendButton.performClick()
    }

    private fun PatientChatMessagesFragment.dialog(): AlertDialog {
        // Lets the dialog fragment show before its dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        return (childFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog
    }

    private fun messages(id: Long) = call("chat-rooms/$id/messages").asJsonArray.map { it.asJsonObject }

    @Test
    fun showsTheRoomsMessagesAndSendsOne() {
        val id = room("""{"title":"Dr Who","doctorId":5}""")
        call("chat-rooms/$id/messages", """{"text":"Hello","authorName":"Dr Who","createdAt":1,"hash":"h1"}""")
        val fragment = open(id, "Dr Who")
        // A received message row starts with the author's name, then the text on the next line.
        waitFor { fragment.texts().singleOrNull()?.startsWith("Dr Who\nHello") == true }
        fragment.send("How are you?")
        waitFor { fragment.texts().size == 2 && "How are you?" in fragment.texts()[1] }
        // The server keeps both messages in order, which shows the send reached it.
        assertEquals(listOf("Hello", "How are you?"), messages(id).map { it["text"].asString })
    }

    @Test
    fun blockedRoomPromptsToUnblock() {
        val id = room("""{"title":"Clinic","clinicId":3,"isBlocked":true}""")
        val fragment = open(id, "Clinic")
        fragment.send("Hi")
        // The positive button unblocks the room on the server.
        fragment.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !call("chat-rooms/$id").asJsonObject["isBlocked"].asBoolean }
        fragment.send("Hi")
        // Only the send after unblocking is stored, so the server ends with exactly one message.
        waitFor { messages(id).size == 1 }
    }

    @Test
    fun failedMessageOffersResend() {
        val id = room("""{"title":"Dr Who","doctorId":5}""")
        val fragment = open(id, "Dr Who")
        val photo = File(fragment.requireContext().filesDir, "photo.png")
        fragment.onImageSelected(photo.name, Uri.fromFile(photo)) // not there yet: the upload fails
        waitFor { fragment.texts().singleOrNull()?.contains("Not sent") == true }
        photo.writeText("png")
        // Tapping the failed row offers actions, and item 0 resends once the file exists.
        fragment.rows()[0].performClick()
        fragment.dialog().listView.performItemClick(null, 0, 0)
        // Waits up to 15 s for the upload to reach the server and the "Not sent" mark to clear.
        waitFor(15000) { messages(id).size == 1 && fragment.texts().singleOrNull()?.contains("Not sent") == false }
        assertEquals("photo.png", messages(id)[0]["file"].asJsonObject["name"].asString)
    }

    @Test
    fun aSentFileTappedIsDownloadedIntoTheAppsFolder() {
        val id = room("""{"title":"Dr Who","doctorId":5}""")
        val fragment = open(id, "Dr Who")
        val notes = File(fragment.requireContext().cacheDir, "notes.txt").apply { writeText("results 42") }
        fragment.onFileSelected(notes.name, Uri.fromFile(notes))
        waitFor { fragment.texts().singleOrNull()?.contains("notes.txt") == true }
        fragment.rows()[0].performClick()
        // Taps on a sent file should save it under the "Patient" folder in the app's external
        // files directory, with the same name and content.
        val saved = File(fragment.requireContext().getExternalFilesDir(null), "Patient")
        waitFor { saved.walk().singleOrNull { it.isFile }?.let { it.name == "notes.txt" && it.readText() == "results 42" } == true }
    }

    @Test
    fun socketPingIsAnsweredAndTypingShowsThenHides() {
        ChatSocketServer().use { sockets ->
            GlobalContext.get().get<Chest>().putString(SocketEventMapper.ADDRESS, sockets.address)
            // A second client of the same server. The 50 ms read timeout ends each read attempt,
            // so a pass through waitFor never blocks.
            val probe = Socket(sockets.address.substringBefore(':'), sockets.address.substringAfter(':').toInt()).apply { soTimeout = 50 }
            val replies = probe.getInputStream().bufferedReader()
            val id = room("""{"title":"Dr Who","doctorId":5}""")
            val fragment = open(id, "Dr Who")
            waitFor {
                sockets.send("""{"event":"ping"}""")
                // Pings again on each pass until a line containing "pong" reaches the probe, which
                // shows the app answered.
                generateSequence { runCatching { replies.readLine() }.getOrNull() }.any { "pong" in it }
            }
            sockets.send("""{"event":"typing","room_id":$id,"name":"Dr Who"}""")
            waitFor { fragment.texts() == listOf("Dr Who is typing…") }
            // Moves the main looper clock 3 s ahead, after which the typing row must be gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals(emptyList<String>(), fragment.texts())
            // Paused and resumed without a stop (as under a permission dialog), it hears events again.
            fragment.onPause()
            fragment.onResume()
            // Resends the event on each pass, so it counts no matter when the listener is
            // registered again after onResume.
            waitFor { sockets.send("""{"event":"typing","room_id":$id,"name":"Dr Who"}"""); fragment.texts().isNotEmpty() }
        }
    }
}
