package me.ondoc.patient.ui.screens.chats.text.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import di.Dependencies
import io.reactivex.Flowable
import io.realm.f1_2
import me.ondoc.data.models.ChatRoomModel
import me.ondoc.patient.R

/** A chat room's settings: its name, and switches that mute or block it through the API. */
class PatientChatRoomSettingsActivity : AppCompatActivity() {
  private val chatManager = Dependencies.chatManager()
  private val subscriptions = Dependencies.subscriptionsManager()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTitle(R.string.chat_settings)
    val roomId = intent.getLongExtra(EXTRA_ROOM_ID, -1L)
    val room = f1_2.b().use { r -> r.findFirst(ChatRoomModel::class.java) { it.id == roomId } }
    setContentView(LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(32, 32, 32, 32)
      addView(TextView(context).apply { text = room?.title?.ifEmpty { null } ?: getString(R.string.chat_room_id, roomId) })
      addView(toggle(R.string.chat_mute, room?.isMuted == true) { chatManager.setChatMuted(roomId, it) })
      addView(toggle(R.string.chat_block, room?.isBlocked == true) {
        if (it) chatManager.blockChatRoom(roomId) else chatManager.unblockChatRoom(roomId)
      })
    })
  }

  /** A switch whose changes [call] sends; a failure is shown and the switch put back. */
  private fun <T : Any> toggle(labelRes: Int, checked: Boolean, call: (Boolean) -> Flowable<T>) = SwitchCompat(this).apply {
    setText(labelRes)
    isChecked = checked
    setOnClickListener {
      val on = isChecked
      subscriptions.subscribe(call(on), onError = {
        Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
        isChecked = !on
      })
    }
  }

  override fun onDestroy() {
    subscriptions.clear()
    super.onDestroy()
  }

  companion object {
    private const val EXTRA_ROOM_ID = "extra::room_id"

    fun start(activity: Activity, roomId: Long) {
      activity.startActivity(Intent(activity, PatientChatRoomSettingsActivity::class.java).putExtra(EXTRA_ROOM_ID, roomId))
    }
  }
}
