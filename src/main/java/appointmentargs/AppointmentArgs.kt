/*
 * Reads a numeric doctorId or clinicId as Long; missing or non-numeric values give null.
 */
package appointmentargs

fun extractDoctorId(args: Map<String, Any?>): Long? = (args["doctorId"] as? Number)?.toLong()

fun extractClinicId(args: Map<String, Any?>): Long? = (args["clinicId"] as? Number)?.toLong()
