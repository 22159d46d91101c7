package chatstate

/** Disabled: no open room, nothing shown is marked read; Opened: shown first now; Restored: shown again after being recreated. */
sealed class ChatRoomState {
    object Disabled : ChatRoomState()
    object Opened : ChatRoomState()
    object Restored : ChatRoomState()
}
