package me.ondoc.data.models

/** A digital signature on the medical record entry [medicalDataId]: who signed, when (epoch millis) and the signed document. */
data class DigitalSignatureModel(
    val id: Long,
    val medicalDataId: Long,
    val signerName: String = "",
    val signedAt: Long? = null,
    val documentId: Long? = null,
)
