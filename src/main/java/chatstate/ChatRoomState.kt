package chatstate

sealed class ChatRoomState {
    /** No open room: nothing shown is marked read. */
    object Disabled : ChatRoomState()

    /** Opened now: the list starts at the newest message. */
    object Opened : ChatRoomState()

    /** Shown again after being recreated: the list keeps where the user was. */
    object Restored : ChatRoomState()
}
