package me.ondoc.patient.data.models

import me.ondoc.data.models.FileModel

/** The address of the file's preview, or of the file itself when it has none. */
val FileModel.thumbUri: String? get() = thumbnailUrl ?: url
