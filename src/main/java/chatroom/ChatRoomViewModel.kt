package chatroom

import androidx.lifecycle.ViewModel
import chatstate.ChatRoomState

/** Outlives the chat screen's recreation, so the screen can tell a first opening from a restored one. */
class ChatRoomViewModel : ViewModel() {
    private var state: ChatRoomState = ChatRoomState.Opened

    fun currentState() = state

    fun onOpened() {
        state = ChatRoomState.Restored
    }
}
