package messagelist

/** The message list of a chat; [T] is what names a message. */
interface ChatMessageListView<T> {
    fun setLoading(value: Boolean)
    fun onError(error: Throwable)
    fun markMessageRead(model: T)
}
