/*
 * Shows the title of one chat room. start writes the room id into the intent, and onCreate reads
 * it back, looks the room up in the default Realm and puts its title into a bare TextView.
 */
package me.ondoc.patient.ui.screens.chats.text.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.realm.Realm
import me.ondoc.data.models.ChatRoomModel
import me.ondoc.patient.R

/** A chat room's settings screen: names the room it is for. */
class PatientChatRoomSettingsActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTitle(R.string.chat_settings)
    // The key must match the one start writes. Without the extra, roomId is -1, and if no room
    // matches, room is null and the text is empty.
    val roomId = intent.getLongExtra(EXTRA_ROOM_ID, -1L)
    val room = Realm.getDefaultInstance().use { r -> r.findFirst(ChatRoomModel::class.java) { it.id == roomId } }
    setContentView(TextView(this).apply { text = room?.title })
  }

  companion object {
    private const val EXTRA_ROOM_ID = "extra::room_id"

    fun start(activity: Activity, roomId: Long) {
      activity.startActivity(Intent(activity, PatientChatRoomSettingsActivity::class.java).putExtra(EXTRA_ROOM_ID, roomId))
    }
  }
}
