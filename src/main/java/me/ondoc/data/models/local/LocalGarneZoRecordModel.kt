package me.ondoc.data.models.local

import me.ondoc.data.models.MedRecordType

/** A short form of a medical record entry ([id] is its medicalDataId), as lists and links show it. */
data class LocalGarneZoRecordModel(
    val id: Long,
    val medicalRecordId: Long,
    val type: MedRecordType,
    val title: String = "",
    val date: Long? = null,
)
