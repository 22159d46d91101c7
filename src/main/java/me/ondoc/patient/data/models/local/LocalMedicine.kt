package me.ondoc.patient.data.models.local

/** The prescription of a medicine as edited: its dose per intake and intakes per day. */
data class LocalMedicalPrescriptionModel(val dose: Double? = null, val timesPerDay: Int? = null)

/** One intake reminder: time of day (minutes since midnight) and dose. */
data class LocalMedicineNotificationModel(val minuteOfDay: Int = 0, val dose: Double? = null)
