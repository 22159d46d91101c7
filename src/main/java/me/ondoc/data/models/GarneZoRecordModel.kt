package me.ondoc.data.models

import me.ondoc.data.models.local.LocalGarneZoRecordModel

/** A medical record entry ([id] is its medicalDataId). [source]: "user", "clinic" or "doctor"; [date]: epoch millis. */
data class GarneZoRecordModel(
    val id: Long,
    val medicalRecordId: Long,
    val type: MedRecordType = MedRecordType.CONSULTATION,
    val title: String? = null,
    val date: Long? = null,
    val source: String = "user",
    val patient: PatientModel? = null,
    val clinicId: Long? = null,
    val doctorId: Long? = null,
    val consultationType: String? = null,
    val serviceName: String? = null,
    val diagnosis: String? = null,
    val mkb: MkbModel? = null,
    val complaints: String? = null,
    val caseHistory: String? = null,
    val conclusion: String? = null,
    val recommendations: String? = null,
    val files: List<FileModel> = emptyList(),
    val connections: List<LocalGarneZoRecordModel> = emptyList(),
    val connectionsAvailable: Boolean = true,
    val canComment: Boolean = false,
    val canEdit: Boolean = false,
    val canMakeAppointment: Boolean = false,
    val canChat: Boolean = false,
)
