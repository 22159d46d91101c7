/*
 * Hosts the chat messages fragment as the whole content, with the title taken from the start
 * intent.
 */
package me.ondoc.patient.ui.screens.chats.text.messages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ui.StandaloneScreen

/** Shows one chat room on its own; its extras are the fragment's arguments. */
class PatientChatMessagesActivity : AppCompatActivity(), StandaloneScreen {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = intent.getStringExtra(EXTRA_TITLE)
    // The fragment is added only on first creation; after recreation the fragment manager restores
    // it, and adding it again would stack a second copy.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .replace(android.R.id.content, PatientChatMessagesFragment().apply { arguments = intent.extras })
        .commit()
    }
  }

  companion object {
    private const val EXTRA_TITLE = "extra::title"

    fun start(activity: Activity, chatId: Long, title: String?) {
      // The chat id goes under the literal key extra::chat_id and reaches the fragment, because
      // all extras become its arguments.
      activity.startActivity(Intent(activity, PatientChatMessagesActivity::class.java).putExtra("extra::chat_id", chatId).putExtra(EXTRA_TITLE, title))
    }
  }
}
