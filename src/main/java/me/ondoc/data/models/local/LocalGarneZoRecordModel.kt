/*
 * A short reference to a record entry: its ids, type and title.
 */
package me.ondoc.data.models.local

import me.ondoc.data.models.MedRecordType

data class LocalGarneZoRecordModel(
    val id: Long,
    val medicalRecordId: Long,
    val type: MedRecordType,
    val title: String = "",
)
