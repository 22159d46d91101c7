/*
 * Data classes for the patient's own entries, from allergies, analyses and dental checkups to
 * profile and insurance fields. Every field has a default, so an empty form model can be built
 * with no arguments. Dates such as madeAt are plain strings here, unlike the epoch-millis date of
 * GarneZoRecordModel.
 */
package me.ondoc.data.models.local

// What the patient enters on the edit screens, sent to the API as is.

data class LocalMkbModel(val id: Long? = null, val code: String? = null, val name: String? = null)

data class LocalAllergyModel(val name: String = "", val reaction: String? = null, val comment: String? = null)

data class LocalAnalysisModel(val name: String = "", val madeAt: String = "", val schemeId: String? = null, val comment: String? = null)

/**
 * value is a String, so numeric and text results both pass through without parsing.
 */
data class LocalAnalysisIndicatorModel(val name: String = "", val value: String = "", val unit: String? = null)

/**
 * teeth holds the LocalToothModel entries edited for this checkup.
 */
data class LocalDentalCheckupModel(val madeAt: String = "", val comment: String? = null, val teeth: List<LocalToothModel> = emptyList())

data class LocalExaminationModel(val name: String = "", val madeAt: String = "", val conclusion: String? = null)

data class LocalVaccinationModel(val name: String = "", val madeAt: String = "", val comment: String? = null)

data class LocalNoteModel(val text: String = "", val madeAt: String = "")

/**
 * Both startDate and endDate are optional strings, so a plan may be open-ended.
 */
data class LocalTreatmentPlanModel(val name: String = "", val description: String? = null, val startDate: String? = null, val endDate: String? = null)

data class LocalInsuranceCertificateModel(val id: Long = 0, val number: String = "", val company: String? = null, val validUntil: String? = null)

/** Profile fields; [photoUri] is a content URI of a new photo to upload. */
data class LocalPatientUserModel(
    val name: String = "", val surname: String = "", val patronymic: String? = null, val birthday: String? = null,
    val email: String? = null, val phone: String? = null, val photoUri: String? = null,
)

/**
 * token defaults to null, so a response without one still maps.
 */
data class LocalResponseUserModel(val id: Long = 0, val login: String = "", val token: String? = null)
