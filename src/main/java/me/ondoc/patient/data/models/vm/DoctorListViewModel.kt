/*
 * Reads a DoctorModel's fields once, at construction, into a flat row model.
 */
package me.ondoc.patient.data.models.vm

import me.ondoc.data.models.DoctorModel

/** What a doctor list row shows, read from a [DoctorModel]. */
class DoctorListViewModel(doctor: DoctorModel) {
    val id: Long = doctor.id
    val name: String = doctor.name
    val surname: String = doctor.surname
    val patronymic: String? = doctor.patronymic
    val avatarUrl: String? = doctor.avatarUrl
    /**
     * All three clinic fields are null when the doctor has no primary clinic.
     */
    val primaryClinicLatitude: Double? = doctor.primaryClinic?.latitude
    val primaryClinicLongitude: Double? = doctor.primaryClinic?.longitude
    val primaryClinicAddress: String? = doctor.primaryClinic?.address
    /**
     * Each specialization becomes an (id, name) pair, in the doctor's order.
     */
    val specializationsSearchModels: List<Pair<Long, String>> = doctor.specializations.map { Pair(it.id, it.name) }
}
