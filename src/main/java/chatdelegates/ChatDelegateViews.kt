package chatdelegates

interface ChatRoomDetailsView {
    fun setRoomName(name: String?)
    fun setRoomType(roomType: String)
    fun setAnonymous(isAnonymous: Boolean)
    fun setSettingsEnabled(isEnabled: Boolean)
    fun onAccessChanged(canWrite: Boolean, canRead: Boolean)
    fun onRoomUpdateProgress(isInProgress: Boolean, error: Throwable?)
    fun openRoomSettings(roomId: Long)

    /** The server answered for this room with another one (the room moved). */
    fun onChatRoomChanged(roomId: Long)
}

interface ChatRoomBlockerView {
    fun onBlockStatusLoaded(isBlocked: Boolean)
    fun onChatBlocked(isBlock: Boolean)
    fun onRoomBlockProgress(isInProgress: Boolean, error: Throwable?)
}

interface ChatMessagesTypingView {
    fun showTyping(name: String?)
}

interface ChatMessagesSenderView {
    fun showSnackMessage(message: String?)

    /** A send was refused for lack of access: the room's access needs loading again. */
    fun reloadRoomDetails()
}
