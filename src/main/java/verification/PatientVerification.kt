package verification

/** Identity documents the patient sends for verification. */
data class PatientVerification(val id: Long = 0, val documentType: String = "", val documentNumber: String = "", val fileIds: List<Long> = emptyList())
