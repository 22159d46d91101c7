package me.ondoc.data.models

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
)
