/*
 * Event and queue entries share one shape, and every field has a default, so each can be built
 * with no arguments.
 */
package me.ondoc.patient.data.models.vm

data class DoctorsOnlineEventViewModel(val id: Long = 0, val programOptionId: Long = 0, val specialization: String? = null, val consultationType: String = "")

data class DoctorsOnlineQueueViewModel(val id: Long = 0, val programOptionId: Long = 0, val specialization: String? = null, val consultationType: String = "")
