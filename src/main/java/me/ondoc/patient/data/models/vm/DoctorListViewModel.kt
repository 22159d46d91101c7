package me.ondoc.patient.data.models.vm

import me.ondoc.data.models.DoctorModel
import on.ValuePair

/** What a doctor list row shows, read from a [DoctorModel]. */
class DoctorListViewModel(doctor: DoctorModel) {
    val id: Long = doctor.id
    val name: String = doctor.name
    val surname: String = doctor.surname
    val patronymic: String? = doctor.patronymic
    val avatarUrl: String? = doctor.avatarUrl
    val primaryClinicLatitude: Double? = doctor.primaryClinic?.latitude
    val primaryClinicLongitude: Double? = doctor.primaryClinic?.longitude
    val primaryClinicAddress: String? = doctor.primaryClinic?.address
    val specializationsSearchModels: List<ValuePair<Long, String>> = doctor.specializations.map { ValuePair(it.id, it.name) }
}
