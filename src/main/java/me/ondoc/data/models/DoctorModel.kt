/*
 * A stored doctor row with a Realm lookup by id and a display name built from the name parts.
 */
package me.ondoc.data.models

import io.realm.Realm

data class DoctorModel(
    val id: Long,
    val name: String = "",
    val surname: String = "",
    val patronymic: String? = null,
    val avatarUrl: String? = null,
    val cityId: Long? = null,
    val specializations: List<SpecializationModel> = emptyList(),
    val primaryClinic: ClinicModel? = null,
    val isFavorite: Boolean = false,
) {
    /**
     * Joins surname, name and patronymic with single spaces and skips a null patronymic. For
     * example, surname "A", name "B" and patronymic null give "A B".
     */
    val fullName: String get() = listOfNotNull(surname, name, patronymic).joinToString(" ")

    companion object {
        fun findById(realm: Realm, id: Long): DoctorModel? = realm.findFirst(DoctorModel::class.java) { it.id == id }
    }
}
