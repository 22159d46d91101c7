package appointmentargs

/** The doctor's id in booking args ("doctorId" or "doctor_id", a number or its text), or null. */
fun extractDoctorId(args: Map<String, Any?>): Long? = extractId(args, "doctorId", "doctor_id")

fun extractClinicId(args: Map<String, Any?>): Long? = extractId(args, "clinicId", "clinic_id")

private fun extractId(args: Map<String, Any?>, vararg keys: String): Long? = keys.firstNotNullOfOrNull {
    when (val value = args[it]) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull()
        else -> null
    }
}
