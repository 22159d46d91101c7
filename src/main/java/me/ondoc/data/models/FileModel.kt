package me.ondoc.data.models

/** A file on the server: documents, photos and attachments. */
data class FileModel(
    val id: Long,
    val name: String = "",
    val url: String? = null,
    val thumbnailUrl: String? = null,
    val mimeType: String? = null,
    val size: Long = 0,
)
