/*
 * Plain data classes for API request bodies and for rows kept in the object store. Every field has
 * a default, so each class can be built with no arguments.
 */
package me.ondoc.data.models

import me.ondoc.data.models.local.LocalTreatmentPlanModel

/**
 * A singleton with no fields, so every reference is the same instance.
 */
object RxEmpty

/** A kind of analysis; [scheme] is its form, read one at a time. */
data class AnalysisSchemeTypeModel(val id: String = "", val name: String = "", val scheme: String? = null)

/**
 * When type, unit or dose is null, that field is left unset in the request.
 */
data class MedicineRequestModel(val name: String = "", val type: String? = null, val unit: String? = null, val dose: Float? = null)

data class CourseRequestModel(val startDate: String = "", val endDate: String? = null, val dose: Float = 0f, val times: List<String> = emptyList())

/**
 * Both answers and selected are string lists, so a selection is kept by answer value rather than
 * by index.
 */
data class SurveyQuestionModel(val id: Long = 0, val text: String = "", val answers: List<String> = emptyList(), val selected: List<String> = emptyList())

data class TermsResponse(val terms: List<terms.UserTerms> = emptyList())

data class ToothModel(val id: Long = 0, val number: Long = 0, val state: String = "", val beforeTreatment: String? = null, val afterTreatment: String? = null)

// Rows the API calls keep in the object store for the screens to read.

data class ChatRoomModel(
    val id: Long = 0,
    val title: String = "",
    val clinicId: Long? = null,
    val doctorId: Long? = null,
    val isMuted: Boolean = false,
    val isBlocked: Boolean = false,
    val isArchived: Boolean = false,
)

/**
 * Embeds the full request-shaped medicine rather than an id pointing to it.
 */
data class MedicineModel(val id: Long = 0, val medicine: MedicineRequestModel? = null, val status: String? = null, val reaction: String? = null)

data class MedicationEventModel(val id: Long = 0, val medicineId: Long = 0, val kind: String = "")

/**
 * Links one medical record to one item by their ids.
 */
data class MedicalRecordLinkModel(val id: Long = 0, val medicalRecordId: Long = 0, val itemId: Long = 0)

data class MedicalRecordModel(val id: Long = 0, val type: String = "", val title: String? = null)

data class MedicalDataCommentModel(val id: Long = 0, val medicalDataId: Long = 0, val type: String = "", val madeAt: String = "", val comment: String? = null)

/**
 * Holds the patient-entered local plan itself rather than an id.
 */
data class TreatmentPlanModel(val id: Long = 0, val plan: LocalTreatmentPlanModel? = null, val isCompleted: Boolean = false)

data class SurveySessionModel(val id: Long = 0, val title: String = "", val questions: List<SurveyQuestionModel> = emptyList())

/**
 * Ties an answer to a question within a survey session. isSkipped marks the question as passed
 * over.
 */
data class SurveyAnswerModel(val id: Long = 0, val surveySessionId: Long = 0, val questionId: Long = 0, val isSkipped: Boolean = false)

data class TermsAcceptanceModel(val id: Long = 0, val userId: Long = 0, val termsId: Long = 0)
