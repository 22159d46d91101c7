/*
 * Patient profile data in which only id is required. Gender and photo may be null.
 */
package me.ondoc.data.models

data class PatientModel(
    val id: Long,
    val name: String = "",
    val surname: String = "",
    val patronymic: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val birthday: String? = null,
    val gender: HumanGender? = null,
    val photo: FileModel? = null,
)
