/*
 * Small clinic and doctor summaries; address and specialization may be absent.
 */
package me.ondoc.patient.data.models.vm

data class MiniClinicViewModel(val id: Long, val name: String, val address: String?)

data class MiniDoctorViewModel(val id: Long, val fullName: String, val specialization: String?)
