package me.ondoc.patient.data.models.vm

/** A booked online consultation. */
data class DoctorsOnlineEventViewModel(val id: Long = 0, val programOptionId: Long = 0, val specialization: String? = null, val consultationType: String = "")

/** A place in the queue for an online consultation. */
data class DoctorsOnlineQueueViewModel(val id: Long = 0, val programOptionId: Long = 0, val specialization: String? = null, val consultationType: String = "")
