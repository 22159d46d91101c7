package me.ondoc.data.models

/** [signedAt] is epoch millis; [documentId] is the signed file of the record. */
data class DigitalSignatureModel(
    val id: Long,
    val medicalDataId: Long,
    val signerName: String = "",
    val signedAt: Long? = null,
    val documentId: Long? = null,
)
