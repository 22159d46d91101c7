/*
 * Collects the patient-side server calls behind one object that implements more than thirty
 * use-case interfaces. During construction it builds a set of repositories. Most of them get only
 * the shared endpoints instance, and a few also get the injected chest, chestAsync, dispatcher or
 * interactors. Almost every override passes its arguments unchanged to one repository or one
 * injected use-case object and returns that callee's Flowable, Flow or result directly, with no
 * operators added. Four interfaces are also delegated with Kotlin's by clause, so any of their
 * members not overridden here go straight to the injected object. Besides the repositories, the
 * class holds only the constructor references and a fixed logging flag.
 */
package patient.api.facade

import android.content.ContentResolver
import android.net.Uri

import verification.PatientVerification

import reviews.ClinicReviewedEventsDispatcher
import storage.Chest
import contacts.ContactVerificationType
import logging.Loggable
import common.CountersInteractor
import common.DoctorsUseCases
import common.NoteUseCases
import common.TimeZoneUseCases
import asyncstorage.ChestAsync
import analytics.AnalyticsScreen
import network.ApiResult
import counters.Counters
import terms.UserTerms

import io.reactivex.Flowable

import java.io.File

import kotlinx.coroutines.flow.Flow

import me.ondoc.data.models.AnalysisSchemeTypeModel
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.CourseRequestModel
import me.ondoc.data.models.FamilyUserModel
import me.ondoc.data.models.FileModel
import me.ondoc.data.models.MedRecordType
import me.ondoc.data.models.MedicamentSuggestionModel
import me.ondoc.data.models.MedicineRequestModel
import me.ondoc.data.models.MkbModel
import me.ondoc.data.models.PatientModel
import me.ondoc.data.models.ProgramModel
import me.ondoc.data.models.RxEmpty
import me.ondoc.data.models.SurveyQuestionModel
import me.ondoc.data.models.TermsResponse
import me.ondoc.data.models.ToothModel
import me.ondoc.data.models.filters.ClinicsFilterModel
import me.ondoc.data.models.filters.ClinicsFilterNewModel
import me.ondoc.data.models.filters.DoctorsFilterModel
import me.ondoc.data.models.local.LocalAllergyModel
import me.ondoc.data.models.local.LocalAnalysisIndicatorModel
import me.ondoc.data.models.local.LocalAnalysisModel
import me.ondoc.data.models.local.LocalDentalCheckupModel
import me.ondoc.data.models.local.LocalExaminationModel
import me.ondoc.data.models.local.LocalInsuranceCertificateModel
import me.ondoc.data.models.local.LocalMkbModel
import me.ondoc.data.models.local.LocalNoteModel
import me.ondoc.data.models.local.LocalPatientUserModel
import me.ondoc.data.models.local.LocalResponseUserModel
import me.ondoc.data.models.local.LocalTreatmentPlanModel
import me.ondoc.data.models.local.LocalVaccinationModel
import me.ondoc.data.models.response.AppStatusResponseModel
import me.ondoc.data.models.response.CurrentUserTimeZoneResponseModel
import me.ondoc.data.models.response.DoctorsOnlineCertificateResponseModel
import me.ondoc.data.models.response.GroupedClinicsResponseModel
import me.ondoc.data.models.response.NotificationSettings
import me.ondoc.data.models.response.PatientAuthResponseModel
import me.ondoc.data.models.response.TimeZoneServerResponseModel
import me.ondoc.data.models.response.UserAgreementResponseModel
import me.ondoc.data.wrappers.MedicinePrescriptionWrapperType
import me.ondoc.data.wrappers.ProgramWrapperType
import me.ondoc.data.wrappers.TreatmentPlanListWrapperType
import me.ondoc.patient.data.PatientEndpoints
import me.ondoc.patient.data.models.EditFlowResponseModel
import me.ondoc.patient.data.models.MedicationIntakeAction
import me.ondoc.patient.data.models.OnlineConsultationsStateModel
import me.ondoc.patient.data.models.vm.DoctorsOnlineEventViewModel
import me.ondoc.patient.data.models.vm.DoctorsOnlineQueueViewModel
import me.ondoc.patient.libs.network.clinic.data.ClinicEndpoints

import search.SearchResultItem

import patient.PatientInteractor
import patient.PatientSecurityInteractor

import clinics.ClinicsViewType

/**
 * Single entry point for the patient API: each call is forwarded to a dedicated repository
 * built on [endpoints], or to one of the injected use-case interactors.
 */
class PatientApiFacade(
    private val patientInteractor: PatientInteractor,
    private val patientSecurityInteractor: PatientSecurityInteractor,
    private val patientClinicUseCases: ClinicUseCases,
    private val patientFamilyUsecases: FamilyUseCases,
    private val patientDoctorsOnlineUsecases: DoctorsOnlineUseCases,
    private val countersInteractor: CountersInteractor,
    private val chestAsync: ChestAsync,
    private val clinicReviewedEventsDispatcher: ClinicReviewedEventsDispatcher,
    private val clinicEndpoints: ClinicEndpoints,
    override val endpoints: PatientEndpoints,
    private val chest: Chest,
) : AuthUseCases,
    ProfileAccessUseCases,
    TreatmentPlanUseCases,
    TimeZoneUseCases,
    DentalUseCases,
    AllergyUseCases,
    MedicineUseCases,
    MedicalDataUseCases,
    ChatUseCases,
    ClinicsUseCases,
    ProfileUseCases,
    CertificateUseCases,
    Loggable,
    UseCases,
    DigitalSignatureUseCases,
    AnalysisUseCases,
    ConsultationUseCases,
    PressureUseCases,
    SurveyUseCases,
    ExaminationUseCases,
    VaccinationUseCases,
    DoctorsOnlineUseCases by patientDoctorsOnlineUsecases,
    NoteUseCases,
    WeightUseCases,
    FeedbackUseCases,
    NotificationUseCases,
    MkbUseCases,
    ClinicStatsUseCases,
    SecondOpinionUseCases,
    ClinicReviewUseCases,
    DoctorsUseCases,
    ProgramUseCases,
    MedicalRecordSearchUseCases,
    FamilyUseCases by patientFamilyUsecases,
    ClinicUseCases by patientClinicUseCases,
    CountersUseCases,
    CountersInteractor by countersInteractor {

    // A getter, so Loggable.tagFor(this) runs on every read and nothing is cached in the instance.
    override val loggerTag: String get() = Loggable.tagFor(this)

    // Property initializers run in declaration order during construction, after the constructor
    // properties are assigned, so endpoints, chest and chestAsync are ready here. AuthRepository
    // is the only repository given the two Chest stores. Login, the code and two-factor
    // confirmations, password confirmation, logout, registration, terms, push-token, app-status
    // and freeze calls all go through it.
    private val authApi = AuthRepository(
        chest = chest,
        chestAsync = chestAsync,
        endpoints = endpoints,
    )
    // Built from endpoints alone, like most repositories below, and reached only through getMkb.
    private val mkbApi = MkbRepository(endpoints)
    // Serves only sendClinicCallStatistics.
    private val clinicStatisticsApi = ClinicStatsRepository(endpoints)
    // Shared by saveNote, updateNote, deleteNote and the two calls that add a note to a record or
    // remove it from one.
    private val notesApi = NoteRepository(endpoints)
    // Backs every dental call in this class: adding, updating, removing and linking a checkup,
    // plus saveTooth.
    private val dentalCheckupApi = DentalRepository(endpoints)
    // Besides endpoints it receives clinicReviewedEventsDispatcher, which the facade never uses
    // itself; rateClinic is the only caller of this repository.
    private val clinicReviewApi = ClinicReviewRepository(endpoints, clinicReviewedEventsDispatcher)
    // Holds the survey-session calls: getting a session, answering a question and skipping one.
    private val surveyApi = SurveyRepository(endpoints)
    // Reached only from getDoctorsPage; the doctor searches use doctorSearchApi or clinicSearchApi
    // instead.
    private val doctorsListApi = DoctorsListRepository(endpoints)
    // Covers medicines, prescription counts, suggestions, courses, intake logging, reminders and
    // linking a medicine to a record.
    private val medicineApi = MedicineRepository(endpoints)
    // Despite the field name this is a MedicalDataRepository. It serves countMedicalData and the
    // add, update and delete calls for medical data comments.
    private val medRecordApi = MedicalDataRepository(endpoints)
    // Handles chat rooms as a whole: lookup by id, doctor or clinic, muting, archive, block,
    // unblock, report and counting rooms. Message traffic uses chatMessageApi instead.
    private val chatRoomApi = ChatRepository(endpoints)
    // All four time-zone calls (version, current, update and search) go here.
    private val timeZoneApi = TimeZoneRepository(endpoints)
    // Serves analysis types, schemes, create, update, delete and linking an analysis to a record.
    private val analysisApi = AnalysisRepository(endpoints)
    // Reached only by sendFeedback.
    private val feedbackApi = FeedbackRepository(endpoints)
    // Serves getRequestCount, getActivatedProgram and connectCertificate. Doctors-online
    // certificates go to patientDoctorsOnlineUsecases instead.
    private val certificateApi = CertificateRepository(endpoints)
    // Handles adding, updating, deleting and linking allergies.
    private val allergyApi = AllergyRepository(endpoints)
    // Receives the same countersInteractor instance that the facade delegates CountersInteractor
    // to, so this repository and the counter methods below share one object rather than two. Every
    // message send, upload, hash check, delete, resend, typing signal and message count routes
    // here.
    private val chatMessageApi = ChatMessageRepository(
        endpoints = endpoints,
        countersInteractor = countersInteractor
    )
    // Serves the clinic searches, the grouped clinic pages and searchDoctorsByQuery.
    private val clinicSearchApi = ClinicSearchRepository(endpoints)
    // Serves searchDoctorsList and searchDoctors.
    private val doctorSearchApi = DoctorSearchRepository(endpoints)
    // Handles saving, updating, deleting and linking examinations.
    private val examinationApi = ExaminationRepository(endpoints)
    // Handles adding, updating, deleting and linking vaccinations.
    private val vaccinationApi = VaccinationRepository(endpoints)
    // Handles consultation note create, update and delete, plus openConsultationFromRecord.
    private val consultationApi = ConsultationRepository(endpoints)
    // Only cancelSecondOpinionConsultation uses it.
    private val secondOpinionApi = SecondOpinionRepository(endpoints)
    // This is a MedicalRecordRepository, not the MedicalDataRepository held in medRecordApi; only
    // countFilteredMedicalData reads it.
    private val medRecordSearchApi = MedicalRecordRepository(endpoints)
    // Serves every treatment plan call: create, update, complete, delete, count and link.
    private val treatmentPlanApi = TreatmentPlanRepository(endpoints)
    // Serves getValidateUrl only.
    private val digitalSignatureApi = DigitalSignatureRepository(endpoints)
    // Named accountApi but typed ProfileRepository and built with patientSecurityInteractor. It
    // handles two-factor, sessions, passwords, the registration code, account deletion and the
    // phone and email edit and delete flows.
    private val accountApi = ProfileRepository(endpoints, patientSecurityInteractor)
    // Handles counting, adding, updating and deleting weight entries.
    private val weightApi = WeightRepository(endpoints)
    // Named profileApi but typed UserProfileRepository and built with patientInteractor, not the
    // security interactor. It answers the patient, patient id, user profile, promo code and
    // verification calls.
    private val profileApi = UserProfileRepository(endpoints, patientInteractor)
    // Handles counting, adding, updating and deleting pressure readings.
    private val pressureApi = PressureRepository(endpoints)
    // Reads and saves notification settings.
    private val notificationApi = NotificationRepository(endpoints)

    // Stored once and true for every instance; unlike loggerTag it is not recomputed.
    override val logEnabled: Boolean = true

    // getPatient, getPatientId and getUserProfile return the repository's Flowable itself.
    // Threading, retries and error signalling are whatever UserProfileRepository sets up, since
    // the facade adds nothing.
    override fun getPatient(): Flowable<PatientModel> = profileApi.getPatient()
    override fun getPatientId(): Flowable<Long> = profileApi.getPatientId()
    override fun getUserProfile(): Flowable<Long> = profileApi.getUserProfile()
    // The facade passes targetDir and contentResolver through untouched and does no file work of
    // its own.
    override fun updateUserProfile(
        userId: Long,
        user: LocalPatientUserModel,
        targetDir: File,
        contentResolver: ContentResolver,
    ): Flowable<Long> = profileApi.updateUserProfile(
        userId = userId,
        user = user,
        targetDir = targetDir,
        contentResolver = contentResolver,
    )

    override fun getPromoCodes(): Flowable<String> = profileApi.getPromoCodes()

    // Logout goes to authApi, the Chest-backed repository, while endSessions below goes to
    // ProfileRepository.
    override fun logout(): Flowable<Unit> = authApi.logout()
    // Named arguments pin login and password to their slots. Both are String, so a positional swap
    // would still compile.
    override fun login(
        login: String,
        password: String,
    ): Flowable<LocalResponseUserModel> = authApi.login(
        login = login,
        password = password,
    )

    // Has the same shape as login: both arguments are String and are named to avoid a silent swap.
    override fun confirm2fAuth(
        login: String,
        confirmationCode: String,
    ): Flowable<LocalResponseUserModel> = authApi.confirm2fAuth(
        login = login,
        confirmationCode = confirmationCode,
    )

    // Uses a block body instead of an expression body, but it is the same single forward to
    // authApi.
    override fun confirmLoginCode(login: String, code: String): Flowable<LocalResponseUserModel> {
        return authApi.confirmLoginCode(login = login, code = code)
    }

    // Unlike the other auth calls, this one emits RxEmpty rather than Unit.
    override fun confirmPassword(
        userId: Long,
        password: String,
    ): Flowable<RxEmpty> = authApi.confirmPassword(
        userId = userId,
        password = password,
    )

    // requestLoginCode and registerUser both take only the login string and differ in result type,
    // Unit versus PatientAuthResponseModel.
    override fun requestLoginCode(login: String): Flowable<Unit> = authApi.requestLoginCode(login = login)

    override fun registerUser(login: String): Flowable<PatientAuthResponseModel> = authApi.registerUser(login = login)

    override fun getAppStatus(): Flowable<AppStatusResponseModel> = authApi.getAppStatus()
    // reason may be null and is forwarded as is. This freeze is on authApi, while freezeProfile,
    // which takes a profile id, goes to the family use cases.
    override fun freeze(
        type: String,
        reason: String?,
    ): Flowable<Unit> = authApi.freeze(
        type = type,
        reason = reason,
    )

    override fun getTimeZoneVersion(): Flowable<Long> = timeZoneApi.getTimeZoneVersion()

    override fun getCurrentTimeZone(): Flowable<CurrentUserTimeZoneResponseModel> = timeZoneApi.getCurrentTimeZone()

    // isAuto and timeZoneName are always sent together; the facade does not clear or ignore the
    // name when isAuto is true.
    override fun updateTimeZone(
        isAuto: Boolean,
        timeZoneName: String,
    ): Flowable<CurrentUserTimeZoneResponseModel> = timeZoneApi.updateTimeZone(
        isAuto = isAuto,
        timeZoneName = timeZoneName,
    )

    // All three search inputs are nullable and forwarded unchanged, so a call with only a name,
    // only coordinates or nothing at all reaches the repository in the same way.
    override fun searchTimeZone(
        timeZoneName: String?,
        latitude: Double?,
        longitude: Double?,
    ): Flowable<List<TimeZoneServerResponseModel>> = timeZoneApi.searchTimeZone(
        timeZoneName = timeZoneName,
        latitude = latitude,
        longitude = longitude,
    )

    // Two-factor, sessions, password reset, registration code and password change all go to
    // accountApi, which holds patientSecurityInteractor.
    override fun setTwoFactorEnabled(isEnabled: Boolean): Flowable<Unit> = accountApi.setTwoFactorEnabled(
        isEnabled = isEnabled,
    )

    override fun endSessions(): Flowable<Unit> = accountApi.endSessions()
    override fun resetPassword(): Flowable<Unit> = accountApi.resetPassword()
    override fun resendRegistrationCode(): Flowable<Unit> = accountApi.resendRegistrationCode()
    // Both passwords are String, so naming the arguments keeps the old and new values from being
    // swapped by position.
    override fun changePassword(
        oldPassword: String,
        newPassword: String,
    ): Flowable<Unit> = accountApi.changePassword(
        oldPassword = oldPassword,
        newPassword = newPassword,
    )

    // Muting is a room-level call and so goes to chatRoomApi, not chatMessageApi.
    override fun setChatMuted(chatId: Long, isEnabled: Boolean): Flowable<Long> {
        return chatRoomApi.setChatMuted(chatId = chatId, isEnabled = isEnabled)
    }

    // The facade applies no range check to the three Int marks and forwards the nullable comment
    // as given. clinicReviewApi is the only repository built with the review events dispatcher.
    override fun rateClinic(
        clinicId: Long,
        timeMark: Int,
        politenessMark: Int,
        comfortMark: Int,
        isRecommend: Boolean,
        comment: String?,
    ): Flowable<Unit> = clinicReviewApi.rateClinic(
        clinicId = clinicId,
        timeMark = timeMark,
        politenessMark = politenessMark,
        comfortMark = comfortMark,
        isRecommend = isRecommend,
        comment = comment,
    )

    // Clinic call statistics use their own repository, separate from reviews and search.
    override fun sendClinicCallStatistics(clinicId: Long): Flowable<Unit> {
        return clinicStatisticsApi.sendClinicCallStatistics(clinicId)
    }

    // Pages by a Long offset, while searchClinics below takes listsSizes instead.
    override fun getGroupedClinics(
        offset: Long,
        filter: ClinicsFilterModel,
        isOnlyMy: Boolean,
    ): Flowable<GroupedClinicsResponseModel> = clinicSearchApi.getGroupedClinics(
        offset = offset,
        filter = filter,
        isOnlyMy = isOnlyMy,
    )

    // Forwarded explicitly to patientClinicUseCases, which is also the by-delegate for
    // ClinicUseCases. Where an override like this matches a member of that interface, Kotlin calls
    // this body instead of the generated forwarder, so editing it changes behaviour even though
    // the same object would otherwise be called.
    override fun countClinicsByCity(
        withOffset: Boolean,
        cityId: Long?,
        query: String?,
        withChat: Boolean?,
    ): Flowable<Int> = patientClinicUseCases.countClinicsByCity(
        withOffset = withOffset,
        cityId = cityId,
        query = query,
        withChat = withChat,
    )

    // Returns Pair<Long, Long> straight from patientClinicUseCases; getDoctorsPage below has the
    // same signature but another source.
    override fun getClinicsPage(
        totalOffset: Long,
        withOffset: Boolean,
        sortTypes: List<String>?,
    ): Flowable<Pair<Long, Long>> = patientClinicUseCases.getClinicsPage(
        totalOffset = totalOffset,
        withOffset = withOffset,
        sortTypes = sortTypes,
    )

    // A null sortTypes is forwarded as null rather than replaced with an empty list.
    override fun countClinics(
        withOffset: Boolean,
        filterByCustomization: Boolean,
        sortTypes: List<String>?,
    ): Flowable<Int> = patientClinicUseCases.countClinics(
        withOffset = withOffset,
        filterByCustomization = filterByCustomization,
        sortTypes = sortTypes,
    )

    // The doctors page comes from doctorsListApi, which is a DoctorsListRepository. Clinic pages
    // come from patientClinicUseCases instead.
    override fun getDoctorsPage(
        totalOffset: Long,
        withOffset: Boolean,
        sortTypes: List<String>?,
    ): Flowable<Pair<Long, Long>> = doctorsListApi.getDoctorsPage(
        totalOffset = totalOffset,
        withOffset = withOffset,
        sortTypes = sortTypes,
    )

    // The result pairs the item list with a Pair<Int, Int> of the same shape as listsSizes; the
    // facade neither reads nor changes either part.
    override fun searchClinics(
        listsSizes: Pair<Int, Int>,
        filter: ClinicsFilterModel,
        isOnlyMy: Boolean,
    ): Flowable<Pair<List<SearchResultItem>, Pair<Int, Int>>> = clinicSearchApi.searchClinics(
        listsSizes = listsSizes,
        filter = filter,
        isOnlyMy = isOnlyMy,
    )

    // Like searchClinics, but it takes a Triple of sizes, a ClinicsFilterNewModel and a view type,
    // and its isOnlyMy may be null where searchClinics requires a value.
    override fun searchClinicsNew(
        listsSizes: Triple<Int, Int, Int>,
        filter: ClinicsFilterNewModel,
        type: ClinicsViewType,
        isOnlyMy: Boolean?,
    ): Flowable<Pair<List<SearchResultItem>, Triple<Int, Int, Int>>> = clinicSearchApi.searchClinicsNew(
        listsSizes = listsSizes,
        filter = filter,
        type = type,
        isOnlyMy = isOnlyMy,
    )

    // Text doctor search goes to doctorSearchApi here, while searchDoctorsByQuery below, with the
    // same parameters and result type, goes to clinicSearchApi; a change to one path does not
    // reach the other.
    override fun searchDoctorsList(
        query: String,
        filterByCustomization: Boolean,
        isOnlyMy: Boolean,
        sortTypes: List<String>?,
    ): Flowable<List<SearchResultItem>> = doctorSearchApi.searchDoctorsList(
        query = query,
        filterByCustomization = filterByCustomization,
        isOnlyMy = isOnlyMy,
        sortTypes = sortTypes,
    )

    override fun searchDoctorsByQuery(
        query: String,
        filterByCustomization: Boolean,
        isOnlyMy: Boolean,
        sortTypes: List<String>?,
    ): Flowable<List<SearchResultItem>> = clinicSearchApi.searchDoctorsByQuery(
        query = query,
        filterByCustomization = filterByCustomization,
        isOnlyMy = isOnlyMy,
        sortTypes = sortTypes,
    )

    // Mirrors searchClinics with a doctors filter and a sizes pair, but runs on doctorSearchApi.
    override fun searchDoctors(
        listsSizes: Pair<Int, Int>,
        filter: DoctorsFilterModel,
        isOnlyMy: Boolean,
    ): Flowable<Pair<List<SearchResultItem>, Pair<Int, Int>>> = doctorSearchApi.searchDoctors(
        listsSizes = listsSizes,
        filter = filter,
        isOnlyMy = isOnlyMy,
    )

    // Emits single ClinicModel items, not a list, straight from patientClinicUseCases.
    override fun getClinics(): Flowable<ClinicModel> {
        return patientClinicUseCases.getClinics()
    }

    // sendChatMessage and sendChatText below take the same room id and text and both go to
    // chatMessageApi, but they reach different repository methods.
    override fun sendChatMessage(roomId: Long, text: String): Flowable<Long> {
        return chatMessageApi.sendChatMessage(roomId, text)
    }

    override fun iAmTyping(roomId: Long): Flowable<Unit> = chatMessageApi.iAmTyping(roomId)

    // The signature repository returns a String that the facade passes on without parsing.
    override fun getValidateUrl(digitalSignatureId: Long): Flowable<String> {
        return digitalSignatureApi.getValidateUrl(digitalSignatureId)
    }

    // email and phone may both be null; the facade does not require either one to be set.
    override fun sendFeedback(
        name: String,
        text: String,
        email: String?,
        phone: String?,
        additionalData: String,
    ): Flowable<Unit> = feedbackApi.sendFeedback(
        name = name,
        text = text,
        email = email,
        phone = phone,
        additionalData = additionalData,
    )

    // getNotifications and saveNotificationSettings both use NotificationSettings, and the save
    // call emits settings back rather than Unit.
    override fun getNotifications(): Flowable<NotificationSettings> = notificationApi.getNotifications()

    override fun saveNotificationSettings(params: NotificationSettings): Flowable<NotificationSettings> {
        return notificationApi.saveNotificationSettings(params = params)
    }

    // reaction is a free-form String forwarded exactly as given.
    override fun changeReactionOnMedicament(
        medicineId: Long,
        reaction: String,
    ): Flowable<Long> = medicineApi.changeReactionOnMedicament(
        medicineId = medicineId,
        reaction = reaction,
    )

    // Scheme ids are String, while the analysis ids in the calls below are Long.
    override fun getAnalysisScheme(schemaId: String): Flowable<String> {
        return analysisApi.getAnalysisScheme(schemaId = schemaId)
    }

    override fun getAnalyzesTypes(): Flowable<List<AnalysisSchemeTypeModel>> = analysisApi.getAnalyzesTypes()
    // The analysis and its indicators go out in one call, and an empty indicator list is passed
    // through unchanged.
    override fun createAnalysis(
        analysis: LocalAnalysisModel,
        indicators: List<LocalAnalysisIndicatorModel>,
    ): Flowable<Unit> = analysisApi.createAnalysis(
        analysis = analysis,
        indicators = indicators,
    )

    // The update takes the id separately from the LocalAnalysisModel, as most update calls in this
    // class do.
    override fun updateAnalysis(
        analysisId: Long,
        analysis: LocalAnalysisModel,
        indicators: List<LocalAnalysisIndicatorModel>,
    ): Flowable<Unit> = analysisApi.updateAnalysis(
        analysisId = analysisId,
        analysis = analysis,
        indicators = indicators,
    )

    override fun deleteAnalysis(analysisId: Long): Flowable<Unit> = analysisApi.deleteAnalysis(analysisId = analysisId)

    // Forwards twelve arguments by name. Most are nullable, but mkbModel and connections are not,
    // so a caller with no links must pass an empty list, while files may be null.
    override fun createConsultationNote(
        madeAt: String,
        clinic: Long?,
        doctor: Long?,
        specialization: Long?,
        diagnosis: String?,
        conclusion: String?,
        caseHistory: String?,
        complaints: String?,
        recommendations: String?,
        files: List<Long>?,
        mkbModel: LocalMkbModel,
        connections: List<Long>,
    ): Flowable<Unit> = consultationApi.createConsultationNote(
        madeAt = madeAt,
        clinic = clinic,
        doctor = doctor,
        specialization = specialization,
        diagnosis = diagnosis,
        conclusion = conclusion,
        caseHistory = caseHistory,
        complaints = complaints,
        recommendations = recommendations,
        files = files,
        mkbModel = mkbModel,
        connections = connections,
    )

    // Takes the same fields as createConsultationNote with consultationId first. Naming matters
    // here because neighbouring parameters share types: three are Long? and five are String?.
    override fun updateConsultation(
        consultationId: Long,
        madeAt: String,
        clinic: Long?,
        doctor: Long?,
        specialization: Long?,
        diagnosis: String?,
        conclusion: String?,
        caseHistory: String?,
        complaints: String?,
        recommendations: String?,
        files: List<Long>?,
        mkbModel: LocalMkbModel,
        connections: List<Long>,
    ): Flowable<Unit> = consultationApi.updateConsultation(
        consultationId = consultationId,
        madeAt = madeAt,
        clinic = clinic,
        doctor = doctor,
        specialization = specialization,
        diagnosis = diagnosis,
        conclusion = conclusion,
        caseHistory = caseHistory,
        complaints = complaints,
        recommendations = recommendations,
        files = files,
        mkbModel = mkbModel,
        connections = connections,
    )

    override fun deleteConsultation(consultationId: Long): Flowable<Unit> =
        consultationApi.deleteConsultation(consultationId = consultationId)
    // previousScreen is an optional AnalyticsScreen passed along unchanged. Each link-to-record
    // call in this class follows this pattern, though some name the parameter analyticsScreen.
    override fun openConsultationFromRecord(
        consultationId: Long,
        medRecordId: Long,
        previousScreen: AnalyticsScreen?,
    ): Flowable<Long> = consultationApi.openConsultationFromRecord(
        consultationId = consultationId,
        medRecordId = medRecordId,
        previousScreen = previousScreen,
    )

    // The request count and the activated program both come from CertificateRepository.
    override fun getRequestCount(): Flowable<Long> = certificateApi.getRequestCount()

    override fun getActivatedProgram(activatedProgramId: Long): Flowable<Long> {
        return certificateApi.getActivatedProgram(activatedProgramId)
    }

    // Weight and pressure counts take the same period and periodStart strings, and the facade does
    // not parse them.
    override fun countWeights(
        withOffset: Boolean,
        period: String,
        periodStart: String,
    ): Flowable<Int> = weightApi.countWeights(
        withOffset = withOffset,
        period = period,
        periodStart = periodStart,
    )

    // value is a Double passed unchanged, with no unit conversion here.
    override fun addWeight(madeAt: String, value: Double): Flowable<Unit> =
        weightApi.addWeight(madeAt = madeAt, value = value)

    override fun updateWeight(
        weightId: Long,
        madeAt: String,
        value: Double,
    ): Flowable<Unit> = weightApi.updateWeight(
        weightId = weightId,
        madeAt = madeAt,
        value = value,
    )

    override fun deleteWeight(weightId: Long): Flowable<Unit> = weightApi.deleteWeight(weightId = weightId)

    override fun getMkb(query: String): Flowable<List<MkbModel>> = mkbApi.getMkb(query = query)

    // Counts inside one medical data item of a given MedRecordType, using medRecordApi.
    override fun countMedicalData(
        withOffset: Boolean,
        type: MedRecordType,
        medicalDataId: Long,
    ): Flowable<Int> = medRecordApi.countMedicalData(
        withOffset = withOffset,
        type = type,
        medicalDataId = medicalDataId,
    )

    // The filtered count goes to medRecordSearchApi instead, with a nullable query and a list of
    // filter type strings.
    override fun countFilteredMedicalData(
        withOffset: Boolean,
        query: String?,
        filterTypes: List<String>,
        wrapperType: MedRecordType,
    ): Flowable<Int> = medRecordSearchApi.countFilteredMedicalData(
        withOffset = withOffset,
        query = query,
        filterTypes = filterTypes,
        wrapperType = wrapperType,
    )

    // comment, mood and files are all nullable and are forwarded as null when absent.
    override fun addMedicalDataComment(
        type: MedRecordType,
        medicalDataId: Long,
        madeAt: String,
        comment: String?,
        mood: String?,
        files: List<Long>?,
    ): Flowable<Unit> = medRecordApi.addMedicalDataComment(
        type = type,
        medicalDataId = medicalDataId,
        madeAt = madeAt,
        comment = comment,
        mood = mood,
        files = files,
    )

    // Deleting a comment needs the type, the medical data id and the comment id together.
    override fun deleteMedicalDataComment(type: MedRecordType, medicalDataId: Long, commentId: Long): Flowable<Unit> {
        return medRecordApi.deleteMedicalDataComment(type = type, medicalDataId = medicalDataId, commentId = commentId)
    }

    // Despite its name, this takes commentId plus the same fields as addMedicalDataComment, so it
    // targets one existing comment.
    override fun updateMedicalDataRecord(
        type: MedRecordType,
        medicalDataId: Long,
        commentId: Long,
        madeAt: String,
        comment: String?,
        mood: String?,
        files: List<Long>?,
    ): Flowable<Unit> = medRecordApi.updateMedicalDataRecord(
        type = type,
        medicalDataId = medicalDataId,
        commentId = commentId,
        madeAt = madeAt,
        comment = comment,
        mood = mood,
        files = files,
    )

    override fun cancelSecondOpinionConsultation(): Flowable<Unit> = secondOpinionApi.cancelSecondOpinionConsultation()
    // Forwards to patientDoctorsOnlineUsecases, which is also the by-delegate for
    // DoctorsOnlineUseCases; explicit overrides such as this one are what Kotlin calls instead of
    // the generated forwarder. limit may be null.
    override fun countPrograms(
        withOffset: Boolean,
        type: ProgramWrapperType,
        limit: Int?,
    ): Flowable<List<ProgramModel>> = patientDoctorsOnlineUsecases.countPrograms(
        withOffset = withOffset,
        type = type,
        limit = limit,
    )

    override fun getProgramDetails(programId: Long): Flowable<Long> {
        return patientDoctorsOnlineUsecases.getProgramDetails(programId)
    }

    // specialization may be null here but not in getDoctorsOnlineEvent below, which takes the same
    // three inputs.
    override fun joinDoctorsOnlineQueue(
        programOptionId: Long,
        specialization: String?,
        consultationType: String,
    ): Flowable<DoctorsOnlineQueueViewModel> = patientDoctorsOnlineUsecases.joinDoctorsOnlineQueue(
        programOptionId = programOptionId,
        specialization = specialization,
        consultationType = consultationType,
    )

    override fun activateProgram(programId: Long): Flowable<Long> {
        return patientDoctorsOnlineUsecases.activateProgram(programId)
    }

    override fun getProgramStatus(programId: Long): Flowable<Int> {
        return patientDoctorsOnlineUsecases.getProgramStatus(programId)
    }

    override fun deleteDoctorsOnlineQueue(): Flowable<Unit> = patientDoctorsOnlineUsecases.deleteDoctorsOnlineQueue()

    // Returns a pair of String lists; a null certificate id is forwarded as null.
    override fun getUncompletedCertificates(
        uncompletedActivatedCertificateId: Long?,
    ): Flowable<Pair<List<String>, List<String>>> {
        return patientDoctorsOnlineUsecases.getUncompletedCertificates(
            uncompletedActivatedCertificateId = uncompletedActivatedCertificateId,
        )
    }

    override fun getDoctorsOnlineEvent(
        programOptionId: Long,
        specialization: String,
        consultationType: String,
    ): Flowable<DoctorsOnlineEventViewModel> = patientDoctorsOnlineUsecases.getDoctorsOnlineEvent(
        programOptionId = programOptionId,
        specialization = specialization,
        consultationType = consultationType,
    )

    override fun deleteDoctorsOnlineEvent(eventId: Long): Flowable<Unit> {
        return patientDoctorsOnlineUsecases.deleteDoctorsOnlineEvent(eventId)
    }

    // The account deletion request goes to accountApi, the ProfileRepository built with the
    // security interactor.
    override fun requestAccountDeletion(): Flowable<Unit> = accountApi.requestAccountDeletion()
    override fun linkAnalysisToRecord(
        analysisId: Long,
        medRecordId: Long,
        previousScreen: AnalyticsScreen?,
    ): Flowable<Long> = analysisApi.linkAnalysisToRecord(
        analysisId = analysisId,
        medRecordId = medRecordId,
        previousScreen = previousScreen,
    )

    // Seven nullable access-level strings go to patientFamilyUsecases by name. Naming keeps them
    // in their slots, since all of them share the type String?.
    override fun updateFamilyAccessLevels(
        relationId: Long,
        medicalDataAccessLevel: String?,
        financesAccessLevel: String?,
        loyaltyAccessLevel: String?,
        medicamentsAccessLevel: String?,
        chatAccessLevel: String?,
        eventsAccessLevel: String?,
        doctorsAndClinicsAccessLevel: String?,
    ): Flowable<Unit> = patientFamilyUsecases.updateFamilyAccessLevels(
        relationId = relationId,
        medicalDataAccessLevel = medicalDataAccessLevel,
        financesAccessLevel = financesAccessLevel,
        loyaltyAccessLevel = loyaltyAccessLevel,
        medicamentsAccessLevel = medicamentsAccessLevel,
        chatAccessLevel = chatAccessLevel,
        eventsAccessLevel = eventsAccessLevel,
        doctorsAndClinicsAccessLevel = doctorsAndClinicsAccessLevel,
    )

    // patientFamilyUsecases is also the by-delegate for FamilyUseCases, so family members not
    // overridden in this class still reach it.
    override fun getFamilyUsers(): Flowable<List<FamilyUserModel>> = patientFamilyUsecases.getFamilyUsers()
    // Looks up a doctor's chat room by doctor id on chatRoomApi.
    override fun getDoctorChatRoom(doctorId: Long): Flowable<Long> {
        return chatRoomApi.getDoctorChatRoom(doctorId)
    }

    // Takes a profile id and goes to the family use cases, unlike freeze on authApi.
    override fun freezeProfile(profileId: Long): Flowable<Long> {
        return patientFamilyUsecases.freezeProfile(profileId)
    }

    // Confirm, delete and leave each take a single id: confirm and delete use relationId, leave
    // uses profileId.
    override fun confirmFamilyRelation(relationId: Long): Flowable<Unit> {
        return patientFamilyUsecases.confirmFamilyRelation(relationId)
    }

    override fun deleteFamilyRelation(relationId: Long): Flowable<Unit> {
        return patientFamilyUsecases.deleteFamilyRelation(relationId)
    }

    override fun leaveFamilyRelation(profileId: Long): Flowable<Unit> {
        return patientFamilyUsecases.leaveFamilyRelation(profileId)
    }

    // The arguments are positional, so profileId followed by targetLogin must match the callee's
    // order.
    override fun requestFamilyAccess(profileId: Long, targetLogin: String): Flowable<Unit> {
        return patientFamilyUsecases.requestFamilyAccess(profileId, targetLogin)
    }

    // userPatronymic is the only nullable name field; the birthday is a required String.
    override fun createFamilyProfile(
        userName: String,
        userSurname: String,
        userPatronymic: String?,
        userBirthday: String,
    ): Flowable<Unit> = patientFamilyUsecases.createFamilyProfile(
        userName = userName,
        userSurname = userSurname,
        userPatronymic = userPatronymic,
        userBirthday = userBirthday,
    )

    // Doctors-online certificate calls go to patientDoctorsOnlineUsecases, not certificateApi.
    override fun getCertificate(certificateId: Long): Flowable<DoctorsOnlineCertificateResponseModel> {
        return patientDoctorsOnlineUsecases.getCertificate(certificateId)
    }

    // number and code are both String and passed by position, so their order must match the
    // callee's.
    override fun activateCertificate(number: String, code: String): Flowable<DoctorsOnlineCertificateResponseModel> {
        return patientDoctorsOnlineUsecases.activateCertificate(number, code)
    }

    // Both flags are Boolean and passed positionally in the same order they arrive.
    override fun getOnlineConsultationsState(
        isDoctorsOnlineActive: Boolean,
        isSecondOpinionActive: Boolean,
    ): Flowable<OnlineConsultationsStateModel> {
        return patientDoctorsOnlineUsecases.getOnlineConsultationsState(isDoctorsOnlineActive, isSecondOpinionActive)
    }

    override fun getUserAgreement(programId: Long): Flowable<UserAgreementResponseModel> {
        return patientDoctorsOnlineUsecases.getUserAgreement(programId)
    }

    // Promo code activation emits the same certificate model as activateCertificate.
    override fun activateByPromoCode(promoCode: String): Flowable<DoctorsOnlineCertificateResponseModel> {
        return patientDoctorsOnlineUsecases.activateByPromoCode(promoCode)
    }

    // Takes the same period parameters as countWeights.
    override fun countPressures(
        withOffset: Boolean,
        period: String,
        periodStart: String,
    ): Flowable<Int> = pressureApi.countPressures(
        withOffset = withOffset,
        period = period,
        periodStart = periodStart,
    )

    // valueTop and valueBottom are both Int and named at the call so they cannot swap. Nothing
    // here checks that top is above bottom.
    override fun addPressure(
        madeAt: String,
        valueTop: Int,
        valueBottom: Int,
    ): Flowable<Unit> = pressureApi.addPressure(
        madeAt = madeAt,
        valueTop = valueTop,
        valueBottom = valueBottom,
    )

    override fun updatePressure(
        pressureId: Long,
        madeAt: String,
        valueTop: Int,
        valueBottom: Int,
    ): Flowable<Unit> = pressureApi.updatePressure(
        pressureId = pressureId,
        madeAt = madeAt,
        valueTop = valueTop,
        valueBottom = valueBottom,
    )

    override fun deletePressure(pressureId: Long): Flowable<Unit> = pressureApi.deletePressure(pressureId = pressureId)
    override fun sendChatText(
        roomId: Long,
        text: String,
    ): Flowable<Long> = chatMessageApi.sendChatText(
        roomId = roomId,
        text = text,
    )

    // sendChatFile and sendChatImage take the same room id and FileModel but call different
    // repository methods.
    override fun sendChatFile(
        roomId: Long,
        file: FileModel,
    ): Flowable<Long> = chatMessageApi.sendChatFile(
        roomId = roomId,
        file = file,
    )

    override fun sendChatImage(
        roomId: Long,
        file: FileModel,
    ): Flowable<Long> = chatMessageApi.sendChatImage(
        roomId = roomId,
        file = file,
    )

    // uploadChatAttachment and uploadChatFile below take identical inputs and differ only in the
    // repository method they reach.
    override fun uploadChatAttachment(
        roomId: Long,
        targetDir: File,
        fileUri: Uri,
        contentResolver: ContentResolver,
    ): Flowable<Long> = chatMessageApi.uploadChatAttachment(
        roomId = roomId,
        targetDir = targetDir,
        fileUri = fileUri,
        contentResolver = contentResolver,
    )

    override fun uploadChatFile(
        roomId: Long,
        targetDir: File,
        fileUri: Uri,
        contentResolver: ContentResolver,
    ): Flowable<Long> = chatMessageApi.uploadChatFile(
        roomId = roomId,
        targetDir = targetDir,
        fileUri = fileUri,
        contentResolver = contentResolver,
    )

    // sendChatAttachments and sendChatFiles share a signature too; the file list may be empty and
    // is passed as is.
    override fun sendChatAttachments(
        roomId: Long,
        files: List<File>,
    ): Flowable<Long> = chatMessageApi.sendChatAttachments(
        roomId = roomId,
        files = files,
    )

    override fun sendChatFiles(
        roomId: Long,
        files: List<File>,
    ): Flowable<Long> = chatMessageApi.sendChatFiles(
        roomId = roomId,
        files = files,
    )

    // The hash check and resendChatMessage both identify a message by room id plus a String hash.
    override fun checkAttachmentHash(roomId: Long, messageHash: String): Flowable<Long> {
        return chatMessageApi.checkAttachmentHash(roomId, messageHash)
    }

    // The argument order is messageId then roomId, the reverse of most chat calls, and the
    // arguments are positional.
    override fun deleteChatMessage(messageId: Long, roomId: Long): Flowable<Unit> {
        return chatMessageApi.deleteChatMessage(messageId, roomId)
    }

    // Room lookups by id and by clinic both emit a Long.
    override fun getChatRoomById(roomId: Long): Flowable<Long> {
        return chatRoomApi.getChatRoomById(roomId)
    }

    override fun getChatRoomForClinic(clinicId: Long): Flowable<Long> {
        return chatRoomApi.getChatRoomForClinic(clinicId)
    }

    override fun archiveChatRoom(roomId: Long): Flowable<Unit> = chatRoomApi.archiveChatRoom(roomId)

    override fun blockChatRoom(roomId: Long): Flowable<Unit> = chatRoomApi.blockChatRoom(roomId)

    override fun unblockChatRoom(roomId: Long): Flowable<Unit> = chatRoomApi.unblockChatRoom(roomId)

    // reason and text are separate String arguments, named at the call so they stay apart.
    override fun reportChatRoom(
        roomId: Long,
        reason: String,
        text: String,
    ): Flowable<Unit> = chatRoomApi.reportChatRoom(
        roomId = roomId,
        reason = reason,
        text = text,
    )

    // The message count is per room; the room count below takes only withOffset.
    override fun countChatMessages(
        roomId: Long,
        withOffset: Boolean,
    ): Flowable<Int> = chatMessageApi.countChatMessages(
        roomId = roomId,
        withOffset = withOffset,
    )

    override fun countChatRooms(withOffset: Boolean): Flowable<Int> {
        return chatRoomApi.countChatRooms(withOffset)
    }

    // query may be null; status selects a MedicinePrescriptionWrapperType.
    override fun countMedicinePrescriptions(
        withOffset: Boolean,
        status: MedicinePrescriptionWrapperType,
        query: String?,
    ): Flowable<Int> = medicineApi.countMedicinePrescriptions(
        withOffset = withOffset,
        status = status,
        query = query,
    )

    override fun searchMedicaments(query: String): Flowable<List<MedicamentSuggestionModel>> {
        return medicineApi.searchMedicaments(query)
    }

    override fun deleteMedicine(medicineId: Long): Flowable<Unit> = medicineApi.deleteMedicine(medicineId = medicineId)

    // updateMedicine and addMedicine both emit a Long and send a LocalMkbModel along with the
    // request.
    override fun updateMedicine(
        medicineId: Long,
        medicine: MedicineRequestModel,
        mkbModel: LocalMkbModel,
    ): Flowable<Long> = medicineApi.updateMedicine(
        medicineId = medicineId,
        medicine = medicine,
        mkbModel = mkbModel,
    )

    override fun addMedicine(
        medicine: MedicineRequestModel,
        mkbModel: LocalMkbModel,
    ): Flowable<Long> = medicineApi.addMedicine(
        medicine = medicine,
        mkbModel = mkbModel,
    )

    // The dose is a Float, the time is split into hours and minutes, and date may be null. None of
    // these values are range-checked here.
    override fun addNewMedication(
        medicineId: Long,
        dose: Float,
        hours: Int,
        minutes: Int,
        date: String?,
    ): Flowable<Long> = medicineApi.addNewMedication(
        medicineId = medicineId,
        dose = dose,
        hours = hours,
        minutes = minutes,
        date = date,
    )

    // Attaches a course to an existing medicine id, together with a LocalMkbModel.
    override fun addMedicineCourse(
        medicineId: Long,
        course: CourseRequestModel,
        mkbModel: LocalMkbModel,
    ): Flowable<Long> = medicineApi.addMedicineCourse(
        medicineId = medicineId,
        course = course,
        mkbModel = mkbModel,
    )

    // seconds is an Int and timeId a Long, and both pass through untouched.
    override fun addMedicationReminder(
        medicineId: Long,
        seconds: Int,
        timeId: Long,
        analyticsScreen: AnalyticsScreen?,
    ): Flowable<Long> = medicineApi.addMedicationReminder(
        medicineId = medicineId,
        seconds = seconds,
        timeId = timeId,
        analyticsScreen = analyticsScreen,
    )

    // The facade does not branch on the MedicationIntakeAction; every action value takes the same
    // forward.
    override fun logMedicationIntake(
        action: MedicationIntakeAction,
        medicineId: Long,
        timeId: Long,
        analyticsScreen: AnalyticsScreen?,
    ): Flowable<Long> = medicineApi.logMedicationIntake(
        action = action,
        medicineId = medicineId,
        timeId = timeId,
        analyticsScreen = analyticsScreen,
    )

    override fun addMedicineToRecord(
        medicineId: Long,
        medRecordId: Long,
        previousScreen: AnalyticsScreen?,
    ): Flowable<Long> = medicineApi.addMedicineToRecord(
        medicineId = medicineId,
        medRecordId = medRecordId,
        previousScreen = previousScreen,
    )

    // This link call names its record parameter medicalRecordId, where several other link calls
    // use medRecordId.
    override fun linkDentalCheckupToRecord(
        checkupId: Long,
        medicalRecordId: Long,
        previousScreen: AnalyticsScreen?,
    ): Flowable<Long> = dentalCheckupApi.linkDentalCheckupToRecord(
        checkupId = checkupId,
        medicalRecordId = medicalRecordId,
        previousScreen = previousScreen,
    )

    // Adding and updating a dental checkup share the LocalDentalCheckupModel, mkbModel and
    // connections parameters.
    override fun addDentalCheckup(
        dentalCheckup: LocalDentalCheckupModel,
        mkbModel: LocalMkbModel,
        connections: List<Long>,
    ): Flowable<Unit> = dentalCheckupApi.addDentalCheckup(
        dentalCheckup = dentalCheckup,
        mkbModel = mkbModel,
        connections = connections,
    )

    override fun updateDentalCheckup(
        checkupId: Long,
        dentalCheckup: LocalDentalCheckupModel,
        mkbModel: LocalMkbModel,
        connections: List<Long>,
    ): Flowable<Unit> = dentalCheckupApi.updateDentalCheckup(
        checkupId = checkupId,
        dentalCheckup = dentalCheckup,
        mkbModel = mkbModel,
        connections = connections,
    )

    override fun removeDentalCheckup(checkupId: Long): Flowable<Unit> = dentalCheckupApi.removeDentalCheckup(checkupId)

    // toothNumber is a Long and the states are Strings; the call emits the saved ToothModel.
    override fun saveTooth(
        toothNumber: Long,
        toothState: String,
        beforeTreatment: String?,
        afterTreatment: String?,
    ): Flowable<ToothModel> = dentalCheckupApi.saveTooth(
        toothNumber = toothNumber,
        toothState = toothState,
        beforeTreatment = beforeTreatment,
        afterTreatment = afterTreatment,
    )

    // The allergy update passes the id and then the model, positionally.
    override fun updateAllergy(allergyId: Long, allergy: LocalAllergyModel): Flowable<Unit> {
        return allergyApi.updateAllergy(allergyId, allergy)
    }

    override fun addAllergy(allergy: LocalAllergyModel): Flowable<Unit> {
        return allergyApi.addAllergy(allergy)
    }

    override fun deleteAllergy(allergyId: Long): Flowable<Unit> = allergyApi.deleteAllergy(allergyId = allergyId)

    override fun linkAllergyToRecord(
        allergyId: Long,
        medRecordId: Long,
        previousScreen: AnalyticsScreen?,
    ): Flowable<Long> = allergyApi.linkAllergyToRecord(
        allergyId = allergyId,
        medRecordId = medRecordId,
        previousScreen = previousScreen,
    )

    // The user terms come from authApi, as do getNotAcceptedTerms and getTermsAcceptance further
    // down.
    override fun getUserTerms(): Flowable<UserTerms> = authApi.getUserTerms()
    // Every survey call takes the session id first.
    override fun skipSurveyQuestion(surveySessionId: Long, questionId: Long): Flowable<Long> {
        return surveyApi.skipSurveyQuestion(surveySessionId, questionId)
    }

    override fun answerSurveyQuestion(surveySessionId: Long, question: SurveyQuestionModel): Flowable<Long> {
        return surveyApi.answerSurveyQuestion(surveySessionId, question)
    }

    override fun getSurveySession(surveySessionId: Long): Flowable<Long> {
        return surveyApi.getSurveySession(surveySessionId)
    }

    // No return type is written, so the expression body gives it whatever
    // countersInteractor.fetchCounters returns.
    override suspend fun fetchCounters() = countersInteractor.fetchCounters()

    // An explicit override placed over the CountersInteractor delegation, with the same target.
    override suspend fun fetchCountersOnce(): Result<Counters> = countersInteractor.fetchCountersOnce()

    // The only kotlinx Flow returned in this class; most other calls return RxJava Flowables.
    override fun getCountersStream(): Flow<Counters> = countersInteractor.getCountersStream()

    // A plain synchronous call with no result, unlike the stream-returning members around it.
    override fun updateCounters(count: Int) {
        countersInteractor.updateCounters(count)
    }

    override fun linkExaminationToRecord(
        examinationId: Long,
        medRecordId: Long,
        previousScreen: AnalyticsScreen?,
    ): Flowable<Long> = examinationApi.linkExaminationToRecord(
        examinationId = examinationId,
        medRecordId = medRecordId,
        previousScreen = previousScreen,
    )

    override fun deleteVaccination(vaccinationId: Long): Flowable<Unit> {
        return vaccinationApi.deleteVaccination(vaccinationId)
    }

    // The arguments are positional: vaccinationId, medicalRecordId, then analyticsScreen.
    override fun linkVaccinationToRecord(
        vaccinationId: Long,
        medicalRecordId: Long,
        analyticsScreen: AnalyticsScreen?,
    ): Flowable<Long> {
        return vaccinationApi.linkVaccinationToRecord(vaccinationId, medicalRecordId, analyticsScreen)
    }

    override fun addVaccination(vaccination: LocalVaccinationModel): Flowable<Unit> {
        return vaccinationApi.addVaccination(vaccination)
    }

    override fun updateVaccination(vaccinationId: Long, vaccination: LocalVaccinationModel): Flowable<Unit> {
        return vaccinationApi.updateVaccination(vaccinationId, vaccination)
    }

    // Treatment plan create and update emit Long, while complete and delete emit Unit.
    override fun updateTreatmentPlan(
        treatmentPlanId: Long,
        treatmentPlan: LocalTreatmentPlanModel,
        mkbModel: LocalMkbModel,
    ): Flowable<Long> = treatmentPlanApi.updateTreatmentPlan(
        treatmentPlanId = treatmentPlanId,
        treatmentPlan = treatmentPlan,
        mkbModel = mkbModel,
    )

    override fun createTreatmentPlan(
        treatmentPlan: LocalTreatmentPlanModel,
        mkbModel: LocalMkbModel,
    ): Flowable<Long> = treatmentPlanApi.createTreatmentPlan(
        treatmentPlan = treatmentPlan,
        mkbModel = mkbModel,
    )

    override fun countTreatmentPlans(
        withOffset: Boolean,
        type: TreatmentPlanListWrapperType,
    ): Flowable<Int> = treatmentPlanApi.countTreatmentPlans(
        withOffset = withOffset,
        type = type,
    )

    override fun linkTreatmentPlanToRecord(
        treatmentPlanId: Long,
        medicalRecordId: Long,
        analyticsScreen: AnalyticsScreen?,
    ): Flowable<Long> = treatmentPlanApi.linkTreatmentPlanToRecord(
        treatmentPlanId = treatmentPlanId,
        medicalRecordId = medicalRecordId,
        analyticsScreen = analyticsScreen,
    )

    // isCompleted is forwarded as given, so the same call can set or clear completion.
    override fun completeTreatmentPlan(treatmentPlanId: Long, isCompleted: Boolean): Flowable<Unit> {
        return treatmentPlanApi.completeTreatmentPlan(treatmentPlanId, isCompleted)
    }

    override fun deleteTreatmentPlan(treatmentPlanId: Long): Flowable<Unit> =
        treatmentPlanApi.deleteTreatmentPlan(treatmentPlanId = treatmentPlanId)

    // The email, phone and code edit-flow requests and confirmPhoneChange return
    // ApiResult<EditFlowResponseModel>. Contact verification and the delete confirmations return
    // Unit.
    override fun requestEmailChange(email: String): Flowable<ApiResult<EditFlowResponseModel>> {
        return accountApi.requestEmailChange(email)
    }

    override fun requestEditFlowByPhone(phone: String): Flowable<ApiResult<EditFlowResponseModel>> {
        return accountApi.requestEditFlowByPhone(phone)
    }

    override fun requestEditFlowByCode(code: String): Flowable<ApiResult<EditFlowResponseModel>> {
        return accountApi.requestEditFlowByCode(code)
    }

    override fun requestContactVerification(type: ContactVerificationType): Flowable<Unit> {
        return accountApi.requestContactVerification(type)
    }

    // confirmDeletePhone and confirmDeleteEmail each take only a code.
    override fun confirmDeletePhone(code: String): Flowable<Unit> {
        return accountApi.confirmDeletePhone(code)
    }

    override fun confirmDeleteEmail(code: String): Flowable<Unit> {
        return accountApi.confirmDeleteEmail(code)
    }

    override fun confirmPhoneChange(code: String): Flowable<ApiResult<EditFlowResponseModel>> {
        return accountApi.confirmPhoneChange(code)
    }

    // deletePhone and deleteEmail take no arguments.
    override fun deletePhone(): Flowable<Unit> = accountApi.deletePhone()

    override fun deleteEmail(): Flowable<Unit> = accountApi.deleteEmail()

    override fun deleteNote(noteId: Long): Flowable<Unit> {
        return notesApi.deleteNote(noteId)
    }

    // deleteNoteFromRecord and addNoteToRecord take identical arguments in the same positional
    // order and both emit Long.
    override fun deleteNoteFromRecord(noteId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long> {
        return notesApi.deleteNoteFromRecord(noteId, medicalRecordId, previousScreen)
    }

    override fun addNoteToRecord(noteId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long> {
        return notesApi.addNoteToRecord(noteId, medicalRecordId, previousScreen)
    }

    // Examination creation is named saveExamination here and emits Unit.
    override fun saveExamination(
        examination: LocalExaminationModel,
        mkbModel: LocalMkbModel,
        connections: List<Long>,
    ): Flowable<Unit> = examinationApi.saveExamination(
        examination = examination,
        mkbModel = mkbModel,
        connections = connections,
    )

    override fun updateExamination(
        examinationId: Long,
        examination: LocalExaminationModel,
        mkbModel: LocalMkbModel,
        connections: List<Long>,
    ): Flowable<Unit> = examinationApi.updateExamination(
        examinationId = examinationId,
        examination = examination,
        mkbModel = mkbModel,
        connections = connections,
    )

    override fun deleteExamination(examinationId: Long): Flowable<Unit> {
        return examinationApi.deleteExamination(examinationId)
    }

    // Sends the insurance certificate to certificateApi, which emits a Long.
    override fun connectCertificate(certificate: LocalInsuranceCertificateModel): Flowable<Long> {
        return certificateApi.connectCertificate(certificate)
    }

    override fun resendChatMessage(roomId: Long, messageHash: String): Flowable<Long> {
        return chatMessageApi.resendChatMessage(
            roomId = roomId,
            messageHash = messageHash
        )
    }

    // The only member that hands back an injected object rather than a call result;
    // clinicEndpoints is given to no repository in this class.
    override fun getClinicEndpoints(): ClinicEndpoints {
        return clinicEndpoints
    }

    // saveNote and updateNote share LocalNoteModel; the update also takes the note id,
    // positionally first.
    override fun saveNote(note: LocalNoteModel): Flowable<Unit> {
        return notesApi.saveNote(note)
    }

    override fun updateNote(noteId: Long, note: LocalNoteModel): Flowable<Unit> {
        return notesApi.updateNote(noteId, note)
    }

    // token and identifier are required, while firebaseProjectId and appReleasedAt may be null.
    // All four go to authApi by name.
    override fun registerPushToken(
        token: String,
        identifier: String,
        firebaseProjectId: String?,
        appReleasedAt: String?,
    ): Flowable<Unit> = authApi.registerPushToken(
        token = token,
        identifier = identifier,
        firebaseProjectId = firebaseProjectId,
        appReleasedAt = appReleasedAt,
    )

    // Sends the verification data to profileApi, the repository built with patientInteractor.
    override fun submitPatientVerification(patientVerification: PatientVerification): Flowable<Long> {
        return profileApi.submitPatientVerification(patientVerification)
    }

    override fun getNotAcceptedTerms(): Flowable<TermsResponse> = authApi.getNotAcceptedTerms()
    // Acceptance is looked up by user id and terms id, both Long and named so they cannot swap.
    override fun getTermsAcceptance(userId: Long, termsId: Long): Flowable<Long> {
        return authApi.getTermsAcceptance(userId = userId, termsId = termsId)
    }
}
