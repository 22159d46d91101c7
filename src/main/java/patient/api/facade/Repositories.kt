/*
 * Holds the shared helpers the repositories build on, plus the account, profile, settings and
 * small feature repositories. params turns pairs into a string query map. store and stored open
 * the default Realm for one transaction or lookup and close it again. keepOne, keepAll, drop and
 * track are side effects on a stream's emissions, so they run only when a value arrives, on the
 * emitting thread. link and unlink change a medical record's links and keep the stored links in
 * step. Session state goes to Chest, ChestAsync, the security interactor or the patient
 * interactor, depending on the repository.
 */
package patient.api.facade

import analytics.*
import android.content.ContentResolver
import android.net.Uri
import asyncstorage.ChestAsync
import com.google.gson.*
import contacts.ContactVerificationType
import io.reactivex.Flowable
import io.realm.Realm
import me.ondoc.data.models.*
import me.ondoc.data.models.local.*
import me.ondoc.data.models.response.NotificationSettings
import me.ondoc.patient.data.*
import network.asApiResult
import patient.*
import reviews.ClinicReviewedEventsDispatcher
import storage.Chest
import verification.PatientVerification
import java.io.File
import kotlin.math.hypot

// Each call goes to its endpoint, stores what callers read later in the object store, and emits what its signature says.

internal val gson = Gson()

/**
 * Null values are dropped and the rest are turned into strings; if a key repeats, the last pair
 * wins. For example params("query" to null, "offset" to 20) gives {"offset": "20"}.
 */
internal fun params(vararg pairs: Pair<String, Any?>): Params = pairs.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()

/**
 * Each call opens the default instance, runs write in one transaction, and closes it through use,
 * even when the write throws.
 */
internal fun store(write: (Realm) -> Unit) = Realm.getDefaultInstance().use { it.executeTransaction(write) }

/**
 * Opens and closes the default instance for each lookup.
 */
internal fun <T : Any> stored(cls: Class<T>, predicate: (T) -> Boolean): T? = Realm.getDefaultInstance().use { it.findFirst(cls, predicate) }

/**
 * Stores each item before passing it on; if the store throws, the stream ends with that error
 * instead of emitting the item.
 */
internal fun <T : Any> Flowable<T>.keepOne() = doOnNext { row -> store { it.insertOrUpdate(row) } }

internal fun <T : Any> Flowable<List<T>>.keepAll() = doOnNext { rows -> store { it.insertOrUpdate(rows) } }

/** After the call, deletes the stored rows it removed on the server. */
internal fun <T : Any> Flowable<Unit>.drop(cls: Class<T>, predicate: (T) -> Boolean) = doOnNext { store { it.delete(cls, predicate) } }

/**
 * Maps every emission to Unit.
 */
internal fun Flowable<*>.unit(): Flowable<Unit> = map { }

/**
 * One event per emission, whose "screen" value is null when no screen is given.
 */
internal fun <T : Any> Flowable<T>.track(event: String, screen: AnalyticsScreen?) = doOnNext { AnalyticsManager.trackEvent(event, mapOf("screen" to screen?.name)) }

/** Reads this record over the fields of [defaults], so the fields it lacks keep their defaults. */
internal inline fun <reified T : Any> JsonObject.over(defaults: T): T =
    gson.fromJson(gson.toJsonTree(defaults).asJsonObject.also { d -> entrySet().forEach { (k, v) -> d.add(k, v) } }, T::class.java)

/**
 * The link is stored with the record id copied in, and the stream emits the link's id.
 */
internal fun PatientEndpoints.link(recordId: Long, type: String, itemId: Long, screen: AnalyticsScreen?): Flowable<Long> =
    linkToRecord(recordId, mapOf("type" to type, "itemId" to itemId)).map { it.copy(medicalRecordId = recordId) }
        .keepOne().track("Link $type to medical record", screen).map { it.id }

/**
 * The lookup uses type and itemId as query filters and takes the first link found. An empty result
 * throws inside flatMap and ends the stream with an error.
 */
internal fun PatientEndpoints.unlink(recordId: Long, type: String, itemId: Long, screen: AnalyticsScreen?): Flowable<Long> =
    getRecordLinks(recordId, params("type" to type, "itemId" to itemId)).flatMap { links ->
        val link = links.firstOrNull() ?: throw NoSuchElementException("No $type $itemId in medical record $recordId")
        // Emits the link id only after the server removal, so the stored link is deleted just for
        // links the server removed.
        unlinkFromRecord(recordId, link.id).map { link.id }
    }.doOnNext { id -> store { it.delete(MedicalRecordLinkModel::class.java) { l -> l.id == id } } }.track("Unlink $type from medical record", screen)

class AuthRepository(private val chest: Chest, private val chestAsync: ChestAsync, private val endpoints: PatientEndpoints) {
    fun login(login: String, password: String) = signIn(mapOf("login" to login, "password" to password))
    fun confirm2fAuth(login: String, confirmationCode: String) = signIn(mapOf("login" to login, "confirmationCode" to confirmationCode))
    fun confirmLoginCode(login: String, code: String) = signIn(mapOf("login" to login, "code" to code))

    // The three sign-in calls differ only in the body. The user id is written to chest at once,
    // and the user is emitted only after the async login write emits.
    private fun signIn(body: JsonBody) = endpoints.createSession(body).flatMap { user ->
        chest.putLong("user_id", user.id)
        chestAsync.putString("login", user.login).map { user }
    }

    // Both stores are cleared only after the server deletes the sessions; the stream emits what
    // chestAsync.clear emits.
    fun logout(): Flowable<Unit> = endpoints.deleteSessions().flatMap { chest.clear(); chestAsync.clear() }
    fun confirmPassword(userId: Long, password: String) = endpoints.confirmPassword(userId, mapOf("password" to password)).map { RxEmpty }
    fun requestLoginCode(login: String) = endpoints.requestLoginCode(mapOf("login" to login))
    fun registerUser(login: String) = endpoints.registerUser(mapOf("login" to login))
    fun getAppStatus() = endpoints.getAppStatus()
    fun freeze(type: String, reason: String?) = endpoints.freeze(mapOf("type" to type, "reason" to reason))
    fun getUserTerms() = endpoints.getUserTerms()
    fun getNotAcceptedTerms() = endpoints.getTerms(params("isAccepted" to false)).map { TermsResponse(it) }
    // userId and termsId are copied in before storing, and the acceptance's id is emitted.
    fun getTermsAcceptance(userId: Long, termsId: Long) = endpoints.acceptTerms(userId, mapOf("termsId" to termsId))
        .map { it.copy(userId = userId, termsId = termsId) }.keepOne().map { it.id }
    fun registerPushToken(token: String, identifier: String, firebaseProjectId: String?, appReleasedAt: String?) = endpoints.registerPushToken(
        mapOf("token" to token, "identifier" to identifier, "firebaseProjectId" to firebaseProjectId, "appReleasedAt" to appReleasedAt),
    )
}

class ProfileRepository(private val endpoints: PatientEndpoints, private val security: PatientSecurityInteractor) {
    /**
     * The local flag changes only after the server call emits.
     */
    fun setTwoFactorEnabled(isEnabled: Boolean) =
        endpoints.setTwoFactor(mapOf("isEnabled" to isEnabled)).doOnNext { security.isTwoFactorEnabled = isEnabled }
    fun endSessions() = endpoints.deleteSessions()
    fun resetPassword() = endpoints.resetPassword()
    fun resendRegistrationCode() = endpoints.resendRegistrationCode()
    fun changePassword(oldPassword: String, newPassword: String) =
        endpoints.changePassword(mapOf("oldPassword" to oldPassword, "newPassword" to newPassword))
    fun requestAccountDeletion() = endpoints.requestAccountDeletion()
    fun requestEmailChange(email: String) = startFlow(mapOf("email" to email))
    fun requestEditFlowByPhone(phone: String) = startFlow(mapOf("phone" to phone))
    fun requestEditFlowByCode(code: String) = continueFlow(mapOf("code" to code))
    fun confirmPhoneChange(code: String) = continueFlow(mapOf("code" to code, "isConfirmed" to true))
    /**
     * Stores the started edit flow in security, where continueFlow needs it. A phone or email
     * request must therefore come before requestEditFlowByCode or confirmPhoneChange.
     */
    private fun startFlow(body: JsonBody) = endpoints.createEditFlow(body).doOnNext { security.editFlow = it }.asApiResult()
    /**
     * defer turns a missing flow into a stream error at subscription rather than an exception
     * thrown from the call.
     */
    private fun continueFlow(body: JsonBody) = Flowable.defer {
        endpoints.updateEditFlow(security.editFlow?.id ?: throw IllegalStateException("No edit flow started"), body)
    }.doOnNext { security.editFlow = it }.asApiResult()
    fun requestContactVerification(type: ContactVerificationType) = endpoints.requestContactVerification(mapOf("type" to type.name))
    fun confirmDeletePhone(code: String) = deleteContact(ContactVerificationType.PHONE, code)
    fun confirmDeleteEmail(code: String) = deleteContact(ContactVerificationType.EMAIL, code)
    fun deletePhone() = deleteContact(ContactVerificationType.PHONE)
    fun deleteEmail() = deleteContact(ContactVerificationType.EMAIL)
    /**
     * code stays null for a deletion that has no confirmation code.
     */
    private fun deleteContact(type: ContactVerificationType, code: String? = null) = endpoints.deleteContact(mapOf("type" to type.name, "code" to code))
}

class UserProfileRepository(private val endpoints: PatientEndpoints, private val patientInteractor: PatientInteractor) {
    /**
     * Every fetched patient is saved through the interactor before it is emitted.
     */
    fun getPatient(): Flowable<PatientModel> = endpoints.getPatient().doOnNext(patientInteractor::save)
    fun getPatientId() = getPatient().map { it.id }
    fun getUserProfile() = getPatientId()

    fun updateUserProfile(userId: Long, user: LocalPatientUserModel, targetDir: File, contentResolver: ContentResolver): Flowable<Long> {
        // When a photo uri is set, it is uploaded first and its result becomes the "photo" field.
        // Otherwise an empty map is used, so only the profile fields are sent.
        val photo = user.photoUri?.let { uri -> endpoints.uploadUri(Uri.parse(uri), targetDir, contentResolver).map { mapOf("photo" to it) } }
            ?: Flowable.just(emptyMap())
        val fields = mapOf("id" to userId, "name" to user.name, "surname" to user.surname, "patronymic" to user.patronymic,
            "birthday" to user.birthday, "email" to user.email, "phone" to user.phone)
        // The photo field is merged into the profile fields, and the saved patient's id is
        // emitted.
        return photo.flatMap { endpoints.updatePatient(fields + it) }.doOnNext(patientInteractor::save).map { it.id }
    }

    /**
     * Turns the list into one emission per promo code.
     */
    fun getPromoCodes(): Flowable<String> = endpoints.getPromoCodes().flatMapIterable { it }.map { it.code }
    fun submitPatientVerification(patientVerification: PatientVerification) = endpoints.submitVerification(patientVerification).keepOne().map { it.id }
}

/**
 * In searchTimeZone, a given name returns the server's matches as they are. Without a name and
 * with both coordinates, zones that have coordinates are ranked by straight distance in degrees
 * and at most one is kept. Missing coordinates also return the list unchanged.
 */
class TimeZoneRepository(private val endpoints: PatientEndpoints) {
    fun getTimeZoneVersion() = endpoints.getTimeZoneVersion().map { it.version }
    fun getCurrentTimeZone() = endpoints.getCurrentTimeZone()
    fun updateTimeZone(isAuto: Boolean, timeZoneName: String) = endpoints.updateTimeZone(mapOf("isAuto" to isAuto, "timeZoneName" to timeZoneName))

    /** By name when one is given, else the zone nearest to the coordinates. */
    fun searchTimeZone(timeZoneName: String?, latitude: Double?, longitude: Double?) =
        endpoints.getTimeZones(params("query" to timeZoneName)).map { zones ->
            if (timeZoneName != null || latitude == null || longitude == null) zones
            else zones.filter { it.latitude != null && it.longitude != null }
                .sortedBy { hypot(it.latitude!! - latitude, it.longitude!! - longitude) }.take(1)
        }
}

class NotificationRepository(private val endpoints: PatientEndpoints) {
    fun getNotifications() = endpoints.getNotificationSettings()
    fun saveNotificationSettings(params: NotificationSettings) = endpoints.saveNotificationSettings(params)
}

class FeedbackRepository(private val endpoints: PatientEndpoints) {
    fun sendFeedback(name: String, text: String, email: String?, phone: String?, additionalData: String) = endpoints.sendFeedback(
        mapOf("name" to name, "text" to text, "email" to email, "phone" to phone, "additionalData" to additionalData),
    )
}

class CertificateRepository(private val endpoints: PatientEndpoints) {
    fun connectCertificate(certificate: LocalInsuranceCertificateModel) = endpoints.addInsuranceCertificate(certificate).keepOne().map { it.id }
    /**
     * Emits the count of stored certificates as a Long.
     */
    fun getRequestCount() = endpoints.getInsuranceCertificates().keepAll().map { it.size.toLong() }
    /**
     * The response is laid over a ProgramModel with this id, so fields it lacks keep their
     * defaults and the id is kept when the response has none.
     */
    fun getActivatedProgram(activatedProgramId: Long) =
        endpoints.getActivatedProgram(activatedProgramId).map { it.over(ProgramModel(activatedProgramId)) }.keepOne().map { it.id }
}

class SurveyRepository(private val endpoints: PatientEndpoints) {
    fun getSurveySession(surveySessionId: Long) = endpoints.getSurveySession(surveySessionId).keepOne().map { it.id }
    /**
     * A skip and an answer share answer and differ only in the body fields.
     */
    fun skipSurveyQuestion(surveySessionId: Long, questionId: Long) = answer(surveySessionId, mapOf("questionId" to questionId, "isSkipped" to true))
    fun answerSurveyQuestion(surveySessionId: Long, question: SurveyQuestionModel) =
        answer(surveySessionId, mapOf("questionId" to question.id, "selected" to question.selected))
    /**
     * The session id is copied into the answer before it is stored, and the answer's id is
     * emitted.
     */
    private fun answer(sessionId: Long, body: JsonBody) =
        endpoints.addSurveyAnswer(sessionId, body).map { it.copy(surveySessionId = sessionId) }.keepOne().map { it.id }
}

class DigitalSignatureRepository(private val endpoints: PatientEndpoints) {
    fun getValidateUrl(digitalSignatureId: Long) = endpoints.getDigitalSignature(digitalSignatureId).map { it.validateUrl }
}

class ClinicStatsRepository(private val endpoints: PatientEndpoints) {
    fun sendClinicCallStatistics(clinicId: Long) = endpoints.sendClinicCall(clinicId)
}

class ClinicReviewRepository(private val endpoints: PatientEndpoints, private val dispatcher: ClinicReviewedEventsDispatcher) {
    /**
     * The dispatcher is told about the clinic only after the rating call emits.
     */
    fun rateClinic(clinicId: Long, timeMark: Int, politenessMark: Int, comfortMark: Int, isRecommend: Boolean, comment: String?) =
        endpoints.rateClinic(clinicId, mapOf("timeMark" to timeMark, "politenessMark" to politenessMark, "comfortMark" to comfortMark,
            "isRecommend" to isRecommend, "comment" to comment)).doOnNext { dispatcher.dispatch(clinicId) }
}

class SecondOpinionRepository(private val endpoints: PatientEndpoints) {
    fun cancelSecondOpinionConsultation() = endpoints.cancelSecondOpinion()
}

class MkbRepository(private val endpoints: PatientEndpoints) {
    /**
     * Each JSON row is read by its id, code and name keys; a row lacking one of them fails the
     * stream. The mapped rows are stored.
     */
    fun getMkb(query: String) = endpoints.getMkb(params("query" to query))
        .map { list -> list.map { MkbModel(it["id"].asLong, it["code"].asString, it["name"].asString) } }.keepAll()
}
