package me.ondoc.data.models

/** A message of a chat room; [hash] names it before the server gives it an id. */
data class ChatMessageModel(
    val id: Long,
    val roomId: Long,
    val hash: String = "",
    val text: String? = null,
    val authorName: String? = null,
    val isMine: Boolean = false,
    val createdAt: Long = 0,
    val isRead: Boolean = false,
    val isFailed: Boolean = false,
    val file: FileModel? = null,
    val authorId: Long = 0,
)
