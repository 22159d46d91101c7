/*
 * Declares the facade API as one interface per domain, and every method returns an RxJava
 * Flowable. Calls that only report completion emit Unit, and the others emit a Long, an Int, a
 * model or a list. PatientUsecases bundles the medicine and MKB lookups with the raw
 * PatientEndpoints, and UseCases adds PatientApi on top. ClinicUseCases, FamilyUseCases and
 * DoctorsOnlineUseCases are implemented by the Patient classes in UseCaseImpls.
 */
package patient.api.facade

import analytics.AnalyticsScreen
import android.content.ContentResolver
import android.net.Uri
import clinics.ClinicsViewType
import contacts.ContactVerificationType
import common.CountersInteractor
import io.reactivex.Flowable
import me.ondoc.data.models.*
import me.ondoc.data.models.filters.*
import me.ondoc.data.models.local.*
import me.ondoc.data.models.response.*
import me.ondoc.data.wrappers.*
import me.ondoc.patient.data.PatientEndpoints
import me.ondoc.patient.data.models.*
import me.ondoc.patient.data.models.vm.*
import me.ondoc.patient.libs.network.clinic.data.ClinicEndpoints
import network.ApiResult
import search.SearchResultItem
import terms.UserTerms
import usecases.PatientApi
import verification.PatientVerification
import java.io.File

// The API calls by domain; PatientApiFacade implements them all.

interface PatientUsecases : MedicineUseCases, MkbUseCases {
    /**
     * Exposes the raw endpoint set on the interface itself, so anything holding a PatientUsecases
     * can also make requests outside the listed methods.
     */
    val endpoints: PatientEndpoints
}

/**
 * Combines the patient use cases with PatientApi in a single type.
 */
interface UseCases : PatientUsecases, PatientApi

/**
 * Adds no members of its own and only gives CountersInteractor a name in this set.
 */
interface CountersUseCases : CountersInteractor

/**
 * Three calls finish a sign-in and all emit the same LocalResponseUserModel: password login, the
 * two-factor confirmation and the login code confirmation.
 */
interface AuthUseCases {
    fun logout(): Flowable<Unit>
    fun login(login: String, password: String): Flowable<LocalResponseUserModel>
    fun confirm2fAuth(login: String, confirmationCode: String): Flowable<LocalResponseUserModel>
    fun confirmLoginCode(login: String, code: String): Flowable<LocalResponseUserModel>
    /**
     * Unlike the other calls here that report only completion with Unit, this one emits RxEmpty.
     */
    fun confirmPassword(userId: Long, password: String): Flowable<RxEmpty>
    fun requestLoginCode(login: String): Flowable<Unit>
    fun registerUser(login: String): Flowable<PatientAuthResponseModel>
    fun getAppStatus(): Flowable<AppStatusResponseModel>
    fun freeze(type: String, reason: String?): Flowable<Unit>
    fun getUserTerms(): Flowable<UserTerms>
    fun getNotAcceptedTerms(): Flowable<TermsResponse>
    fun getTermsAcceptance(userId: Long, termsId: Long): Flowable<Long>
    /**
     * Only token and identifier are required; firebaseProjectId and appReleasedAt may be null.
     */
    fun registerPushToken(token: String, identifier: String, firebaseProjectId: String?, appReleasedAt: String?): Flowable<Unit>
}

/**
 * The four calls that change an email or phone emit ApiResult<EditFlowResponseModel> rather than a
 * bare model; the rest emit Unit.
 */
interface ProfileAccessUseCases {
    fun setTwoFactorEnabled(isEnabled: Boolean): Flowable<Unit>
    fun endSessions(): Flowable<Unit>
    fun resetPassword(): Flowable<Unit>
    fun resendRegistrationCode(): Flowable<Unit>
    fun changePassword(oldPassword: String, newPassword: String): Flowable<Unit>
    fun requestAccountDeletion(): Flowable<Unit>
    fun requestEmailChange(email: String): Flowable<ApiResult<EditFlowResponseModel>>
    fun requestEditFlowByPhone(phone: String): Flowable<ApiResult<EditFlowResponseModel>>
    fun requestEditFlowByCode(code: String): Flowable<ApiResult<EditFlowResponseModel>>
    /**
     * The kind of contact comes from ContactVerificationType, so this one method covers every kind
     * that type defines.
     */
    fun requestContactVerification(type: ContactVerificationType): Flowable<Unit>
    fun confirmDeletePhone(code: String): Flowable<Unit>
    fun confirmDeleteEmail(code: String): Flowable<Unit>
    fun confirmPhoneChange(code: String): Flowable<ApiResult<EditFlowResponseModel>>
    fun deletePhone(): Flowable<Unit>
    fun deleteEmail(): Flowable<Unit>
}

interface ProfileUseCases {
    fun getPatient(): Flowable<PatientModel>
    fun getPatientId(): Flowable<Long>
    fun getUserProfile(): Flowable<Long>
    fun updateUserProfile(userId: Long, user: LocalPatientUserModel, targetDir: File, contentResolver: ContentResolver): Flowable<Long>
    /**
     * Emits String items one by one, not a list.
     */
    fun getPromoCodes(): Flowable<String>
    fun submitPatientVerification(patientVerification: PatientVerification): Flowable<Long>
}

/**
 * Create and update both need a LocalMkbModel alongside the plan; the count emits an Int.
 */
interface TreatmentPlanUseCases {
    fun updateTreatmentPlan(treatmentPlanId: Long, treatmentPlan: LocalTreatmentPlanModel, mkbModel: LocalMkbModel): Flowable<Long>
    fun createTreatmentPlan(treatmentPlan: LocalTreatmentPlanModel, mkbModel: LocalMkbModel): Flowable<Long>
    fun countTreatmentPlans(withOffset: Boolean, type: TreatmentPlanListWrapperType): Flowable<Int>
    /**
     * Every method in this file that takes a medical record id takes a nullable AnalyticsScreen as
     * its last argument and emits a Long.
     */
    fun linkTreatmentPlanToRecord(treatmentPlanId: Long, medicalRecordId: Long, analyticsScreen: AnalyticsScreen?): Flowable<Long>
    fun completeTreatmentPlan(treatmentPlanId: Long, isCompleted: Boolean): Flowable<Unit>
    fun deleteTreatmentPlan(treatmentPlanId: Long): Flowable<Unit>
}

interface DentalUseCases {
    fun linkDentalCheckupToRecord(checkupId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long>
    /**
     * Dental checkups, like examinations and consultation notes, take a LocalMkbModel and a list
     * of connection ids.
     */
    fun addDentalCheckup(dentalCheckup: LocalDentalCheckupModel, mkbModel: LocalMkbModel, connections: List<Long>): Flowable<Unit>
    fun updateDentalCheckup(checkupId: Long, dentalCheckup: LocalDentalCheckupModel, mkbModel: LocalMkbModel, connections: List<Long>): Flowable<Unit>
    fun removeDentalCheckup(checkupId: Long): Flowable<Unit>
    /**
     * Emits the saved ToothModel itself rather than an id; both treatment notes are optional.
     */
    fun saveTooth(toothNumber: Long, toothState: String, beforeTreatment: String?, afterTreatment: String?): Flowable<ToothModel>
}

interface AllergyUseCases {
    fun updateAllergy(allergyId: Long, allergy: LocalAllergyModel): Flowable<Unit>
    fun addAllergy(allergy: LocalAllergyModel): Flowable<Unit>
    fun deleteAllergy(allergyId: Long): Flowable<Unit>
    fun linkAllergyToRecord(allergyId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long>
}

interface MedicineUseCases {
    fun searchMedicaments(query: String): Flowable<List<MedicamentSuggestionModel>>
    fun deleteMedicine(medicineId: Long): Flowable<Unit>
    fun countMedicinePrescriptions(withOffset: Boolean, status: MedicinePrescriptionWrapperType, query: String?): Flowable<Int>
    /**
     * Add and update take the request model plus a LocalMkbModel and emit a Long, as does
     * addMedicineCourse.
     */
    fun updateMedicine(medicineId: Long, medicine: MedicineRequestModel, mkbModel: LocalMkbModel): Flowable<Long>
    fun addMedicine(medicine: MedicineRequestModel, mkbModel: LocalMkbModel): Flowable<Long>
    /**
     * dose is a Float, and the time comes as separate hours and minutes; date may be null.
     */
    fun addNewMedication(medicineId: Long, dose: Float, hours: Int, minutes: Int, date: String?): Flowable<Long>
    fun addMedicineCourse(medicineId: Long, course: CourseRequestModel, mkbModel: LocalMkbModel): Flowable<Long>
    /**
     * The reminder time is given in seconds, together with a timeId.
     */
    fun addMedicationReminder(medicineId: Long, seconds: Int, timeId: Long, analyticsScreen: AnalyticsScreen?): Flowable<Long>
    /**
     * The action is a MedicationIntakeAction value, so one method records every action that type
     * defines.
     */
    fun logMedicationIntake(action: MedicationIntakeAction, medicineId: Long, timeId: Long, analyticsScreen: AnalyticsScreen?): Flowable<Long>
    fun addMedicineToRecord(medicineId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long>
    fun changeReactionOnMedicament(medicineId: Long, reaction: String): Flowable<Long>
}

interface MedicalDataUseCases {
    fun countMedicalData(withOffset: Boolean, type: MedRecordType, medicalDataId: Long): Flowable<Int>
    /**
     * comment, mood and files are each nullable, and a null files list is a different argument
     * from an empty one.
     */
    fun addMedicalDataComment(type: MedRecordType, medicalDataId: Long, madeAt: String, comment: String?, mood: String?, files: List<Long>?): Flowable<Unit>
    fun deleteMedicalDataComment(type: MedRecordType, medicalDataId: Long, commentId: Long): Flowable<Unit>
    /**
     * Takes the same fields as addMedicalDataComment plus the commentId of the entry to change.
     */
    fun updateMedicalDataRecord(type: MedRecordType, medicalDataId: Long, commentId: Long, madeAt: String, comment: String?, mood: String?, files: List<Long>?): Flowable<Unit>
}

/**
 * Sending comes in several forms: plain text, an existing FileModel sent as a file or an image, or
 * uploads from an Android Uri or from java.io.File lists; most of them emit a Long.
 */
interface ChatUseCases {
    fun setChatMuted(chatId: Long, isEnabled: Boolean): Flowable<Long>
    fun sendChatMessage(roomId: Long, text: String): Flowable<Long>
    fun iAmTyping(roomId: Long): Flowable<Unit>
    fun sendChatText(roomId: Long, text: String): Flowable<Long>
    fun sendChatFile(roomId: Long, file: FileModel): Flowable<Long>
    fun sendChatImage(roomId: Long, file: FileModel): Flowable<Long>
    fun uploadChatAttachment(roomId: Long, targetDir: File, fileUri: Uri, contentResolver: ContentResolver): Flowable<Long>
    fun uploadChatFile(roomId: Long, targetDir: File, fileUri: Uri, contentResolver: ContentResolver): Flowable<Long>
    fun sendChatAttachments(roomId: Long, files: List<File>): Flowable<Long>
    fun sendChatFiles(roomId: Long, files: List<File>): Flowable<Long>
    /**
     * checkAttachmentHash and resendChatMessage identify a message by its messageHash rather than
     * a numeric id.
     */
    fun checkAttachmentHash(roomId: Long, messageHash: String): Flowable<Long>
    /**
     * Deleting needs both the message id and its room id.
     */
    fun deleteChatMessage(messageId: Long, roomId: Long): Flowable<Unit>
    fun resendChatMessage(roomId: Long, messageHash: String): Flowable<Long>
    fun getChatRoomById(roomId: Long): Flowable<Long>
    fun getChatRoomForClinic(clinicId: Long): Flowable<Long>
    fun getDoctorChatRoom(doctorId: Long): Flowable<Long>
    fun archiveChatRoom(roomId: Long): Flowable<Unit>
    fun blockChatRoom(roomId: Long): Flowable<Unit>
    fun unblockChatRoom(roomId: Long): Flowable<Unit>
    fun reportChatRoom(roomId: Long, reason: String, text: String): Flowable<Unit>
    fun countChatMessages(roomId: Long, withOffset: Boolean): Flowable<Int>
    fun countChatRooms(withOffset: Boolean): Flowable<Int>
}

interface ClinicsUseCases {
    fun getGroupedClinics(offset: Long, filter: ClinicsFilterModel, isOnlyMy: Boolean): Flowable<GroupedClinicsResponseModel>
    /**
     * The result carries a Pair of the same shape as listsSizes next to the found items;
     * searchClinicsNew does the same with a Triple.
     */
    fun searchClinics(listsSizes: Pair<Int, Int>, filter: ClinicsFilterModel, isOnlyMy: Boolean): Flowable<Pair<List<SearchResultItem>, Pair<Int, Int>>>
    fun searchClinicsNew(listsSizes: Triple<Int, Int, Int>, filter: ClinicsFilterNewModel, type: ClinicsViewType, isOnlyMy: Boolean?): Flowable<Pair<List<SearchResultItem>, Triple<Int, Int, Int>>>
    /**
     * Hands out the ClinicEndpoints instance itself, the same endpoint type that
     * PatientClinicUseCases queries.
     */
    fun getClinicEndpoints(): ClinicEndpoints
}

interface CertificateUseCases {
    fun connectCertificate(certificate: LocalInsuranceCertificateModel): Flowable<Long>
    fun getRequestCount(): Flowable<Long>
}

interface ProgramUseCases {
    fun getActivatedProgram(activatedProgramId: Long): Flowable<Long>
}

interface DigitalSignatureUseCases {
    fun getValidateUrl(digitalSignatureId: Long): Flowable<String>
}

interface AnalysisUseCases {
    fun getAnalysisScheme(schemaId: String): Flowable<String>
    fun getAnalyzesTypes(): Flowable<List<AnalysisSchemeTypeModel>>
    fun createAnalysis(analysis: LocalAnalysisModel, indicators: List<LocalAnalysisIndicatorModel>): Flowable<Unit>
    fun updateAnalysis(analysisId: Long, analysis: LocalAnalysisModel, indicators: List<LocalAnalysisIndicatorModel>): Flowable<Unit>
    fun deleteAnalysis(analysisId: Long): Flowable<Unit>
    fun linkAnalysisToRecord(analysisId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long>
}

interface ConsultationUseCases {
    fun createConsultationNote(madeAt: String, clinic: Long?, doctor: Long?, specialization: Long?, diagnosis: String?, conclusion: String?, caseHistory: String?, complaints: String?, recommendations: String?, files: List<Long>?, mkbModel: LocalMkbModel, connections: List<Long>): Flowable<Unit>
    fun updateConsultation(consultationId: Long, madeAt: String, clinic: Long?, doctor: Long?, specialization: Long?, diagnosis: String?, conclusion: String?, caseHistory: String?, complaints: String?, recommendations: String?, files: List<Long>?, mkbModel: LocalMkbModel, connections: List<Long>): Flowable<Unit>
    fun deleteConsultation(consultationId: Long): Flowable<Unit>
    fun openConsultationFromRecord(consultationId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long>
}

/**
 * Pressure and weight share one shape: a count by period strings, then add, update by id and
 * delete by id. Pressure carries two Int values, weight one Double.
 */
interface PressureUseCases {
    fun countPressures(withOffset: Boolean, period: String, periodStart: String): Flowable<Int>
    fun addPressure(madeAt: String, valueTop: Int, valueBottom: Int): Flowable<Unit>
    fun updatePressure(pressureId: Long, madeAt: String, valueTop: Int, valueBottom: Int): Flowable<Unit>
    fun deletePressure(pressureId: Long): Flowable<Unit>
}

interface SurveyUseCases {
    fun skipSurveyQuestion(surveySessionId: Long, questionId: Long): Flowable<Long>
    fun answerSurveyQuestion(surveySessionId: Long, question: SurveyQuestionModel): Flowable<Long>
    fun getSurveySession(surveySessionId: Long): Flowable<Long>
}

interface ExaminationUseCases {
    fun linkExaminationToRecord(examinationId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long>
    fun saveExamination(examination: LocalExaminationModel, mkbModel: LocalMkbModel, connections: List<Long>): Flowable<Unit>
    fun updateExamination(examinationId: Long, examination: LocalExaminationModel, mkbModel: LocalMkbModel, connections: List<Long>): Flowable<Unit>
    fun deleteExamination(examinationId: Long): Flowable<Unit>
}

interface VaccinationUseCases {
    fun deleteVaccination(vaccinationId: Long): Flowable<Unit>
    fun linkVaccinationToRecord(vaccinationId: Long, medicalRecordId: Long, analyticsScreen: AnalyticsScreen?): Flowable<Long>
    fun addVaccination(vaccination: LocalVaccinationModel): Flowable<Unit>
    fun updateVaccination(vaccinationId: Long, vaccination: LocalVaccinationModel): Flowable<Unit>
}

interface DoctorsOnlineUseCases {
    /**
     * Despite its name, this emits the list of ProgramModel built from the programs response, not
     * a number.
     */
    fun countPrograms(withOffset: Boolean, type: ProgramWrapperType, limit: Int?): Flowable<List<ProgramModel>>
    /**
     * Emits programId once the details are stored, not the details themselves.
     */
    fun getProgramDetails(programId: Long): Flowable<Long>
    fun getProgramLimits(programId: Long): Flowable<List<DoctorsOnlineProgramOptionWithLimitModel>>
    /**
     * specialization may be null when joining the queue, but getDoctorsOnlineEvent requires it.
     */
    fun joinDoctorsOnlineQueue(programOptionId: Long, specialization: String?, consultationType: String): Flowable<DoctorsOnlineQueueViewModel>
    fun activateProgram(programId: Long): Flowable<Long>
    fun getProgramStatus(programId: Long): Flowable<Int>
    fun deleteDoctorsOnlineQueue(): Flowable<Unit>
    /**
     * The first list holds the numbers of all matched certificates, the second the program names
     * with nulls dropped, so indexes need not line up. Example: two certificates, one without a
     * program name, give two numbers and one name.
     */
    fun getUncompletedCertificates(uncompletedActivatedCertificateId: Long?): Flowable<Pair<List<String>, List<String>>>
    fun getDoctorsOnlineEvent(programOptionId: Long, specialization: String, consultationType: String): Flowable<DoctorsOnlineEventViewModel>
    fun deleteDoctorsOnlineEvent(eventId: Long): Flowable<Unit>
    fun getCertificate(certificateId: Long): Flowable<DoctorsOnlineCertificateResponseModel>
    fun activateCertificate(number: String, code: String): Flowable<DoctorsOnlineCertificateResponseModel>
    /**
     * Built by zipping the queue and events requests; the two Booleans are copied into the result.
     */
    fun getOnlineConsultationsState(isDoctorsOnlineActive: Boolean, isSecondOpinionActive: Boolean): Flowable<OnlineConsultationsStateModel>
    fun getUserAgreement(programId: Long): Flowable<UserAgreementResponseModel>
    /**
     * Shares the activation endpoint and the result type with activateCertificate.
     */
    fun activateByPromoCode(promoCode: String): Flowable<DoctorsOnlineCertificateResponseModel>
}

interface WeightUseCases {
    fun countWeights(withOffset: Boolean, period: String, periodStart: String): Flowable<Int>
    fun addWeight(madeAt: String, value: Double): Flowable<Unit>
    fun updateWeight(weightId: Long, madeAt: String, value: Double): Flowable<Unit>
    fun deleteWeight(weightId: Long): Flowable<Unit>
}

interface FeedbackUseCases {
    fun sendFeedback(name: String, text: String, email: String?, phone: String?, additionalData: String): Flowable<Unit>
}

interface NotificationUseCases {
    fun getNotifications(): Flowable<NotificationSettings>
    fun saveNotificationSettings(params: NotificationSettings): Flowable<NotificationSettings>
}

interface MkbUseCases {
    fun getMkb(query: String): Flowable<List<MkbModel>>
}

interface ClinicStatsUseCases {
    fun sendClinicCallStatistics(clinicId: Long): Flowable<Unit>
}

interface SecondOpinionUseCases {
    fun cancelSecondOpinionConsultation(): Flowable<Unit>
}

interface ClinicReviewUseCases {
    fun rateClinic(clinicId: Long, timeMark: Int, politenessMark: Int, comfortMark: Int, isRecommend: Boolean, comment: String?): Flowable<Unit>
}

interface MedicalRecordSearchUseCases {
    fun countFilteredMedicalData(withOffset: Boolean, query: String?, filterTypes: List<String>, wrapperType: MedRecordType): Flowable<Int>
}

interface FamilyUseCases {
    /**
     * The implementation finds the profile by relationId and writes all seven levels at once,
     * nulls included.
     */
    fun updateFamilyAccessLevels(relationId: Long, medicalDataAccessLevel: String?, financesAccessLevel: String?, loyaltyAccessLevel: String?, medicamentsAccessLevel: String?, chatAccessLevel: String?, eventsAccessLevel: String?, doctorsAndClinicsAccessLevel: String?): Flowable<Unit>
    fun getFamilyUsers(): Flowable<List<FamilyUserModel>>
    fun freezeProfile(profileId: Long): Flowable<Long>
    fun confirmFamilyRelation(relationId: Long): Flowable<Unit>
    fun deleteFamilyRelation(relationId: Long): Flowable<Unit>
    /**
     * Takes a profile id, while confirmFamilyRelation and deleteFamilyRelation take a relation id.
     */
    fun leaveFamilyRelation(profileId: Long): Flowable<Unit>
    fun requestFamilyAccess(profileId: Long, targetLogin: String): Flowable<Unit>
    fun createFamilyProfile(userName: String, userSurname: String, userPatronymic: String?, userBirthday: String): Flowable<Unit>
}

interface ClinicUseCases {
    /**
     * withChat true limits the count to clinics with chatAllowedUsers set; false or null counts
     * every clinic returned for the city and query.
     */
    fun countClinicsByCity(withOffset: Boolean, cityId: Long?, query: String?, withChat: Boolean?): Flowable<Int>
    /**
     * The Pair comes from page; each page request asks for PAGE_SIZE clinics.
     */
    fun getClinicsPage(totalOffset: Long, withOffset: Boolean, sortTypes: List<String>?): Flowable<Pair<Long, Long>>
    fun countClinics(withOffset: Boolean, filterByCustomization: Boolean, sortTypes: List<String>?): Flowable<Int>
    /**
     * Emits each clinic as its own item, not a list.
     */
    fun getClinics(): Flowable<ClinicModel>
}
