package me.ondoc.data.models

/** Where an uploaded file goes. */
enum class FileUploadTarget { CHAT_MESSAGE, MEDICAL_RECORD }
