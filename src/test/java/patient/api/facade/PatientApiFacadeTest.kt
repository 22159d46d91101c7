/*
 * Tests call PatientApiFacade methods against StandIn's server and block for the first item each
 * call emits. They then check what the call stored in the default Realm and what the server holds,
 * read back over plain HTTP. Tests are grouped into accounts, medical data, and clinics, chats and
 * programs, and each class extends FreshStandIn. Many assertions pack several checks into one list
 * compared with one expected list, so a failure message shows them all side by side.
 */
package patient.api.facade

import android.net.Uri
import clinics.ClinicsViewType
import com.google.gson.*
import io.reactivex.Flowable
import io.realm.Realm
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.ondoc.data.models.*
import me.ondoc.data.models.filters.*
import me.ondoc.data.models.local.*
import me.ondoc.data.models.response.NotificationSettings
import me.ondoc.data.wrappers.*
import me.ondoc.patient.data.models.MedicationIntakeAction.TAKEN
import network.ApiResult.*
import okhttp3.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import retrofit2.HttpException
import testing.StandIn
import verification.PatientVerification
import java.io.*

// The facade as the app's Koin module builds it, against the stand-in server; each test starts with an empty server and store.

private val api get() = koin<PatientApiFacade>()
/**
 * api is a getter, so every use of it repeats this lookup in the global Koin context.
 */
private inline fun <reified T : Any> koin() = GlobalContext.get().get<T>()
private inline fun <reified T : Any> rows() = Realm.getDefaultInstance().findAll(T::class.java)
/**
 * blockingFirst waits for the first item and rethrows an error; a Flowable that completes with no
 * item throws NoSuchElementException.
 */
private val <T : Any> Flowable<T>.result: T get() = blockingFirst()
/**
 * Calls are awaited one at a time in argument order and their values dropped, so a later call sees
 * what earlier ones stored.
 */
private fun runAll(vararg calls: Flowable<*>) = calls.forEach { it.blockingFirst() }
private val app get() = getApplication()
/**
 * Every call rewrites the same cache file with the four bytes of "data", which is why stored
 * photos and chat files below have size 4.
 */
private fun tempFile() = File(app.cacheDir, "a").apply { writeText("data") }

/** Talks to the stand-in server as another client would (the server's own data). */
private fun http(method: String, path: String, body: Any? = null): JsonElement = JsonParser.parseString(OkHttpClient().newCall(Request.Builder()
    .url(StandIn.url + path).method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), Gson().toJson(it)) }).build())
    .execute().body()!!.string())
/**
 * Posts the fields as one JSON object and returns the id the server gives it; with no fields it
 * posts an empty object.
 */
private fun seed(path: String, vararg fields: Pair<String, Any?>) = http("POST", path, mapOf(*fields)).asJsonObject["id"].asLong
/**
 * Expects a JSON array whose items each carry an id.
 */
private fun ids(path: String) = http("GET", path).asJsonArray.map { it.asJsonObject["id"].asLong }

abstract class FreshStandIn {
    /**
     * JUnit builds a new instance for each test, so this reset and clear run once per test.
     */
    init { StandIn.reset().also { StandIn.server.clear() } }
}

@RunWith(RobolectricTestRunner::class)
class AccountApiTest : FreshStandIn() {
    /**
     * -1 when no user id is stored.
     */
    private val userId get() = koin<storage.Chest>().getLong("user_id", -1)

    @Test fun auth() = with(api) {
        val user = login("ann", "pw").result
        // Of the two terms seeded, one is not accepted, hence the count of 1 below.
        seed("terms", "isAccepted" to false)
        seed("terms", "isAccepted" to true)
        runAll(confirmPassword(user.id, "pw"), registerUser("bob"), requestLoginCode("ann"), freeze("pause", null), registerPushToken("t", "d", null, null))
        val acceptance = getTermsAcceptance(user.id, 5).result
        assertEquals(listOf(1, listOf(TermsAcceptanceModel(acceptance, user.id, 5)), user.id),
            listOf(getNotAcceptedTerms().result.terms.size, rows<TermsAcceptanceModel>(), userId))
        // let ignores the logout value and reads user_id after it, which must be back to -1.
        assertEquals(-1L, logout().result.let { userId })
    }

    @Test fun profile() = with(api) {
        http("PUT", "patient", mapOf("id" to 7))
        seed("promo-codes", "code" to "A")
        val user = LocalPatientUserModel("Eve", photoUri = Uri.fromFile(tempFile()).toString())
        runAll(getPatientId(), updateUserProfile(7, user, app.filesDir, app.contentResolver), submitPatientVerification(PatientVerification()))
        // Photo size 4 is the byte count of the temp file; toList collects every promo code, so
        // that Flowable has to complete.
        assertEquals(listOf("Eve", 4L, 1, listOf("A")), listOf(rows<PatientModel>()[0].name, rows<PatientModel>()[0].photo!!.size,
            rows<PatientVerification>().size, getPromoCodes().toList().blockingGet()))
    }

    @Test fun account() = with(api) {
        // These calls are only checked to finish without an error.
        runAll(setTwoFactorEnabled(true), endSessions(), resetPassword(), resendRegistrationCode(), changePassword("a", "b"), requestAccountDeletion(),
            requestContactVerification(contacts.ContactVerificationType.EMAIL), confirmDeleteEmail("1"), deletePhone())
        val flow = (requestEmailChange("a@b.c").result as Success).data
        // Asking by code "1" returns the flow from the email change with its code set to "1"; a
        // result that is not Success fails the cast.
        assertEquals(flow.copy(code = "1"), (requestEditFlowByCode("1").result as Success).data)
        // The two-factor flag set through the facade is read back through
        // PatientSecurityInteractor.
        assertTrue(koin<patient.PatientSecurityInteractor>().isTwoFactorEnabled)
    }

    @Test fun timeZone() = with(api) {
        seed("time-zones", "name" to "Berlin", "latitude" to 52.5, "longitude" to 13.4)
        seed("time-zones", "name" to "Tokyo", "latitude" to 35.7, "longitude" to 139.7)
        // Kyiv is set and read back; a text search for "tok" returns only Tokyo, and a search at
        // 50.0, 10.0 returns only Berlin of the two seeded zones.
        assertEquals(listOf("Kyiv", "Kyiv", "Tokyo", "Berlin"), listOf(updateTimeZone(false, "Kyiv").result.timeZoneName, getCurrentTimeZone().result.timeZoneName,
            searchTimeZone("tok", null, null).result.single().name, searchTimeZone(null, 50.0, 10.0).result.single().name))
    }

    @Test fun family() = with(api) {
        val profile = seed("family-users")
        runAll(getFamilyUsers(), requestFamilyAccess(profile, "x"))
        // requestFamilyAccess must have stored the relation id on the profile row, or the !!
        // throws.
        val relation = FamilyUserModel.findById(Realm.getDefaultInstance(), profile)!!.relationId!!
        runAll(updateFamilyAccessLevels(relation, "view", null, null, null, null, null, null), freezeProfile(profile))
        assertEquals("view" to true, FamilyUserModel.findById(Realm.getDefaultInstance(), profile)!!.let { it.medicalDataAccessLevel to it.isFrozen })
        // The server keeps the login passed to requestFamilyAccess as targetLogin.
        assertEquals("x", http("GET", "family-relations/$relation").asJsonObject["targetLogin"].asString)
        runAll(confirmFamilyRelation(relation), deleteFamilyRelation(relation), leaveFamilyRelation(profile),
            createFamilyProfile("Ann", "", null, ""))
        // After the confirm, delete and leave calls, only the newly created profile is stored.
        assertEquals(listOf("Ann"), rows<FamilyUserModel>().map { it.name })
    }

    /**
     * The settings saved are the ones getNotifications reads back.
     */
    @Test fun notifications() = NotificationSettings(false).let { assertEquals(it, api.saveNotificationSettings(it).result.let { api.getNotifications().result }) }

    @Test fun feedback() = assertEquals("Hi", api.sendFeedback("A", "Hi", null, null, "").result.let { http("GET", "feedback").asJsonArray[0].asJsonObject["text"].asString })

    @Test fun counters() = runBlocking {
        http("PUT", "counters", mapOf("unreadMessages" to 2))
        // fetchCountersOnce returns the server's count of 2 wrapped in a Result.
        assertEquals(2, api.fetchCountersOnce().getOrThrow().unreadMessages)
        api.updateCounters(7)
        // updateCounters(7) sets the stream to 7; after fetchCounters the stream holds the
        // server's 2 again.
        assertEquals(listOf(7, 2), listOf(api.getCountersStream().first(), api.fetchCounters().let { api.getCountersStream().first() }).map { it.unreadMessages })
    }

    @Test fun failingResponseIsAnError() {
        // The server is empty, so freezing profile 404 fails with an HttpException of code 404.
        api.freezeProfile(404).test().assertError { it is HttpException && it.code() == 404 }
        // Nothing is stored, and requestEditFlowByCode reports its failure as an ApiResult Error
        // instead of throwing.
        assertTrue(rows<FamilyUserModel>().isEmpty() && api.requestEditFlowByCode("1").result is Error)
    }
}

@RunWith(RobolectricTestRunner::class)
class MedicalDataApiTest : FreshStandIn() {
    /**
     * One empty LocalMkbModel is passed to every call that takes a diagnosis.
     */
    private val mkb = LocalMkbModel()
    /** The item a call linked (storing the link) to medical record 50. */
    private fun linked(link: Flowable<Long>) = link.result.let { id -> rows<MedicalRecordLinkModel>().single { it.id == id && it.medicalRecordId == 50L }.itemId }
    /** Adds an item of medical-data/[type] and links it to medical record 50; returns its id. */
    private fun item(type: String, add: Flowable<Unit>, link: (Long) -> Flowable<Long>) = add.result.let { ids("medical-data/$type").single() }
        .also { assertEquals(it, linked(link(it))) }

    @Test fun medicine() = with(api) {
        seed("medicaments", "name" to "A")
        // The rows stored by the search equal the list it returns.
        assertEquals(searchMedicaments("a").result, rows<MedicamentSuggestionModel>())
        val id = addMedicine(MedicineRequestModel("A"), mkb).result
        runAll(updateMedicine(id, MedicineRequestModel("B"), mkb), changeReactionOnMedicament(id, "ok"), addNewMedication(id, 1f, 8, 0, null),
            addMedicineCourse(id, CourseRequestModel(), mkb), addMedicationReminder(id, 60, 1, null), logMedicationIntake(TAKEN, id, 1, null))
        // There is one stored medicine with the updated name B, status ACTIVE and reaction "ok",
        // and one active prescription. Linking to record 50 stores a link to this medicine.
        assertEquals(listOf(MedicineModel(id, MedicineRequestModel("B"), "ACTIVE", "ok"), 1, id), listOf(rows<MedicineModel>().single(),
            countMedicinePrescriptions(false, MedicinePrescriptionWrapperType.ACTIVE, null).result, linked(addMedicineToRecord(id, 50, null))))
        // There is one event row per call, in call order: medication, course, reminder, intake.
        assertEquals(listOf("medication", "course", "reminder", "intake"), rows<MedicationEventModel>().map { it.kind })
        // Deleting removes the medicine both from Realm and from the server.
        assertTrue(deleteMedicine(id).result.let { rows<MedicineModel>().isEmpty() && ids("medicines").isEmpty() })
    }

    @Test fun medicalRecords() = with(api) {
        val type = MedRecordType.NOTE
        runAll(addMedicalDataComment(type, 3, "1", "ok", null, null), countMedicalData(false, type, 3))
        val comment = rows<MedicalDataCommentModel>().single()
        runAll(updateMedicalDataRecord(type, 3, comment.id, "2", "upd", null, null), countMedicalData(false, type, 3))
        // The update keeps the comment's id and changes only madeAt and the text.
        assertEquals(comment.copy(madeAt = "2", comment = "upd"), rows<MedicalDataCommentModel>().single())
        assertTrue(deleteMedicalDataComment(type, 3, comment.id).result.let { rows<MedicalDataCommentModel>().isEmpty() })
        seed("medical-records", "type" to "NOTE")
        seed("medical-records", "type" to "ANALYSIS")
        // With no types listed the filtered count is 1; listing NOTE and ANALYSIS counts both
        // seeded records, 2.
        assertEquals(listOf(1, 2), listOf(emptyList(), listOf("NOTE", "ANALYSIS")).map { countFilteredMedicalData(false, null, it, type).result })
    }

    @Test fun consultations() = with(api) {
        val id = createConsultationNote("1", 1, null, null, "flu", null, null, null, null, null, mkb, emptyList()).result.let { ids("medical-data/consultation")[0] }
        runAll(updateConsultation(id, "2", 1, null, null, null, null, null, null, null, null, mkb, emptyList()), openConsultationFromRecord(id, 50, null))
        // Opening the consultation from record 50 stores one MedicalRecordModel with its id and
        // type CONSULTATION.
        assertEquals(MedicalRecordModel(id, "CONSULTATION"), rows<MedicalRecordModel>().single())
        assertTrue(deleteConsultation(id).result.let { ids("medical-data/consultation").isEmpty() })
    }

    @Test fun analyses() = with(api) {
        val scheme = seed("analysis-schemes", "scheme" to "{}")
        // One analysis type is returned, and the seeded scheme comes back as its raw string "{}".
        assertEquals(listOf(1, "{}"), listOf(getAnalyzesTypes().result.size, getAnalysisScheme("$scheme").result))
        // let turns the value into Unit, since JUnit 4 only runs test methods that return void.
        item("analysis", createAnalysis(LocalAnalysisModel(), emptyList())) { linkAnalysisToRecord(it, 50, null) }.let { }
    }

    /** Medical data items: added, replaced, linked to a medical record, deleted (the other kinds take the same path). */
    @Test fun allergies() = with(api) {
        val id = item("allergy", addAllergy(LocalAllergyModel("A"))) { linkAllergyToRecord(it, 50, null) }
        // The server's copy of the allergy carries the new text.
        assertTrue(updateAllergy(id, LocalAllergyModel("upd")).result.let { http("GET", "medical-data/allergy/$id").toString().contains("upd") })
        assertTrue(deleteAllergy(id).result.let { ids("medical-data/allergy").isEmpty() })
    }

    @Test fun examinations() = with(api) { item("examination", saveExamination(LocalExaminationModel(), mkb, listOf(1))) { linkExaminationToRecord(it, 50, null) } }.let { }

    @Test fun vaccinations() = with(api) { item("vaccination", addVaccination(LocalVaccinationModel())) { linkVaccinationToRecord(it, 50, null) } }.let { }

    @Test fun dental() = with(api) {
        item("dental_checkup", addDentalCheckup(LocalDentalCheckupModel(), mkb, emptyList())) { linkDentalCheckupToRecord(it, 50, null) }
        // The tooth comes back with number 11, state "ok" and the id the save gave it.
        saveTooth(11, "ok", null, null).result.let { assertEquals(ToothModel(it.id, 11, "ok"), it) }
    }

    @Test fun notes() = with(api) {
        val id = item("note", saveNote(LocalNoteModel())) { addNoteToRecord(it, 50, null) }
        // Removing the note from record 50 returns the id of the link it removed, read before the
        // call; the link is then gone locally and on the server.
        assertEquals(rows<MedicalRecordLinkModel>().single().id, deleteNoteFromRecord(id, 50, null).result)
        assertTrue(rows<MedicalRecordLinkModel>().isEmpty() && ids("medical-records/50/links").isEmpty())
    }

    @Test fun treatmentPlans() = with(api) {
        val id = createTreatmentPlan(LocalTreatmentPlanModel("A"), mkb).result
        runAll(completeTreatmentPlan(id, true), updateTreatmentPlan(id, LocalTreatmentPlanModel("B"), mkb))
        // The completed plan counts once under COMPLETED and not under ACTIVE, and the later
        // update keeps its completed flag.
        assertEquals(listOf(TreatmentPlanModel(id, LocalTreatmentPlanModel("B"), true), 1, 0, id), listOf(rows<TreatmentPlanModel>().single(),
            countTreatmentPlans(false, TreatmentPlanListWrapperType.COMPLETED).result, countTreatmentPlans(false, TreatmentPlanListWrapperType.ACTIVE).result,
            linked(linkTreatmentPlanToRecord(id, 50, null))))
        assertTrue(deleteTreatmentPlan(id).result.let { rows<TreatmentPlanModel>().isEmpty() })
    }

    /**
     * The seeded signature's validateUrl is returned as given.
     */
    @Test fun digitalSignatures() = assertEquals("v", api.getValidateUrl(seed("digital-signatures", "validateUrl" to "v")).result)

    @Test fun surveys() = with(api) {
        val session = seed("survey-sessions")
        // The three results are the session's id and the ids of the answer and the skip.
        val ids = listOf(getSurveySession(session).result, answerSurveyQuestion(session, SurveyQuestionModel(1)).result, skipSurveyQuestion(session, 2).result)
        // Answering stores false and skipping stores true in the same flag, with question numbers
        // 1 and 2.
        assertEquals(listOf(SurveySessionModel(session), SurveyAnswerModel(ids[1], session, 1, false), SurveyAnswerModel(ids[2], session, 2, true)),
            rows<SurveySessionModel>() + rows<SurveyAnswerModel>())
    }

    @Test fun mkb() = with(api) {
        val flu = seed("mkb", "code" to "J10", "name" to "Flu")
        // getComplexTitle joins code and name with a space, here "J10 Flu".
        assertEquals(listOf(flu to "J10 Flu"), getMkb("flu").result.map { it.getId() to it.getComplexTitle() })
        assertEquals(listOf(flu), rows<MkbModel>().map { it.getId() })
    }

    /** A count stores only the entries of its period (day, week, month or year from its start). */
    @Test fun indicators() = with(api) {
        runAll(addWeight("2024-03-10", 70.0), addWeight("2024-04-02", 71.0), addPressure("2024-03-10T08:00", 120, 80), addPressure("2024-03-12", 130, 85))
        // A month from March 1 holds the March 10 weight but not April 2; the day of March 10
        // holds only the 08:00 pressure, not March 12. So exactly one row of each is stored.
        assertEquals(listOf(1, 1), listOf(countWeights(false, "month", "2024-03-01"), countPressures(false, "day", "2024-03-10")).map { it.result })
        val (weight, pressure) = rows<WeightModel>().single() to rows<PressureModel>().single()
        runAll(updateWeight(weight.id, "2024-03-20", 72.0), updatePressure(pressure.id, "2024-03-11", 110, 70))
        // The rows read before the updates still show 70.0 and 120. A year from January 1 holds
        // both weights, March 20 and April 2, and a week from March 10 holds the pressures of
        // March 11 and 12, so each count is 2.
        assertEquals(listOf(70.0, 120, 2, 2), listOf(weight.value, pressure.valueTop, countWeights(false, "year", "2024-01-01").result,
            countPressures(false, "week", "2024-03-10").result))
        runAll(deleteWeight(weight.id), deletePressure(pressure.id))
        // Deleting the updated entries leaves the April 2 weight and the March 12 pressure.
        assertEquals(listOf(71.0, 130), rows<WeightModel>().map { it.value } + rows<PressureModel>().map { it.valueTop })
    }
}

@RunWith(RobolectricTestRunner::class)
class ClinicChatProgramApiTest : FreshStandIn() {
    @Test fun clinicsAndDoctors() = with(api) {
        val alpha = seed("clinics", "name" to "Alpha", "cityId" to 1, "isFavorite" to true, "chatAllowedUsers" to "all")
        seed("clinics", "name" to "Beta")
        // Only the favorite clinic, Alpha, is grouped under my.
        assertEquals(listOf(alpha), getGroupedClinics(0, ClinicsFilterModel(), false).result.my.map { it.id })
        // City 1 and the call passing true have one clinic each; the other three counts take in
        // both seeded clinics.
        assertEquals(listOf(1, 1, 2, 2, 2), listOf(countClinicsByCity(false, 1, null, null), countClinicsByCity(false, null, null, true),
            countClinics(false, false, null), getClinics().count().toFlowable(), getClinicsPage(0, true, null).map { it.second }).map { it.result.toInt() })
        val doctor = createDoctor("J", "Smith", null, "1", "4").result
        // The "4" passed to createDoctor is stored as specialization 4.
        assertEquals(listOf(doctor.copy(specializations = listOf(SpecializationModel(4)))), rows<DoctorModel>())
        seed("doctors", "surname" to "Jones", "specializations" to emptyList<Any>())
        // Each of the four searches returns a single result.
        assertEquals(listOf(1, 1, 1, 1), listOf(searchDoctorsList("smi", false, false, null), searchDoctorsByQuery("", false, true, null),
            searchDoctors(0 to 0, DoctorsFilterModel(specializationId = 4), false).map { it.first }, searchClinics(0 to 0, ClinicsFilterModel("a"), true).map { it.first })
            .map { it.result.size })
        assertEquals(Triple(1, 1, 2), searchClinicsNew(Triple(0, 0, 0), ClinicsFilterNewModel(), ClinicsViewType.ALL, null).result.second)
        // Subscribing before rateClinic catches the event it dispatches.
        val reviewed = koin<reviews.ClinicReviewedEventsDispatcher>().events().test()
        runAll(rateClinic(alpha, 5, 4, 5, true, null), sendClinicCallStatistics(alpha), getClinicEndpoints().getClinics(emptyMap()), getDoctorsPage(0, false, null),
            connectCertificate(LocalInsuranceCertificateModel()))
        // There is exactly one event, carrying Alpha's id.
        reviewed.assertValue(alpha)
        assertEquals(1L, getRequestCount().result)
    }

    @Test fun chat() = with(api) {
        val room = getChatRoomForClinic(5).result
        runAll(getChatRoomForClinic(5), getChatRoomById(room), getDoctorChatRoom(7), setChatMuted(room, true), archiveChatRoom(room), blockChatRoom(room),
            unblockChatRoom(room), reportChatRoom(room, "spam", ""), iAmTyping(room))
        // Two rooms are counted after these calls, and the first stored room is muted and
        // archived.
        assertEquals(2 to ChatRoomModel(room, "", 5, null, isMuted = true, isArchived = true), countChatRooms(false).result to rows<ChatRoomModel>()[0])
        val text = sendChatMessage(room, "hi").result
        // A file that cannot be read fails before its request, so the next request is answered as itself.
        sendChatFiles(room, listOf(File("-"))).test().assertError(FileNotFoundException::class.java)
        val file = tempFile()
        runAll(sendChatAttachments(room, listOf(file)), uploadChatAttachment(room, app.filesDir, Uri.fromFile(file), app.contentResolver))
        // A failed message with hash h is stored so resendChatMessage has one to send.
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(ChatMessageModel(-1, room, "h", "again", isFailed = true)) }
        runAll(resendChatMessage(room, "h"), checkAttachmentHash(room, "h"), deleteChatMessage(text, room))
        seed("chat-rooms/$room/messages", "roomId" to room, "hash" to "h2", "text" to "yo")
        // Four messages remain: the two file messages, the resent one and the seeded "yo"; the
        // "hi" text was deleted.
        assertEquals(4, countChatMessages(room, false).result)
        assertEquals(1, runBlocking { getCountersStream().first().unreadMessages })
        // File messages have no text, so their size of 4 is compared instead.
        assertEquals(listOf(room to 4L, room to 4L, room to "again", room to "yo"), rows<ChatMessageModel>().map { it.roomId to (it.text ?: it.file!!.size) })
    }

    @Test fun onlineConsultationsAndPrograms() = with(api) {
        val program = seed("programs", "name" to "Care", "clinicId" to 9, "status" to 2, "type" to "DOCTORS_ONLINE", "saleSettings" to mapOf("certificatePrice" to 1),
            "certificate" to mapOf("id" to 3, "number" to "C"), "clinicGroups" to listOf(mapOf("id" to 4, "name" to "G")), "clinic" to mapOf("id" to 9))
        seed("programs/$program/limits", "name" to "Video")
        runAll(getProgramDetails(program), getProgramLimits(program))
        val realm = Realm.getDefaultInstance()
        // The nested program fields are stored as separate models, found by program id or, for the
        // clinic, by its own id 9.
        assertEquals(listOf("Care", 1.0, "C", listOf("G"), 9L, listOf("Video")), listOf(ProgramModel.findById(realm, program)!!.name,
            ProgramSaleSettingsModel.findById(realm, program)!!.certificatePrice, CertificateDoctorOnlineModel.getByProgramId(realm, program)!!.number,
            ProgramClinicGroupModel.getAllByProgramId(realm, program).map { it.clinicGroup!!.name }, ClinicModel.findById(realm, 9)!!.id,
            DoctorsOnlineProgramOptionWithLimitModel.getByProgramId(realm, program).map { it.name }))
        // Status 2 is as seeded; DOCTORS_ONLINE has one program, whose image is FileModel(-1), and
        // SECOND_OPINION has none.
        assertEquals(listOf(2, listOf(FileModel(-1)), 0), listOf(getProgramStatus(program).result, countPrograms(false, ProgramWrapperType.DOCTORS_ONLINE, 5).result
            .map { it.image }, countPrograms(false, ProgramWrapperType.SECOND_OPINION, null).result.size))
        // Activations are purchases: the stand-in refuses them all, and nothing is stored as activated.
        listOf(activateProgram(program), activateCertificate("N", "1"), activateByPromoCode("P")).forEach { it.test().await().assertError(HttpException::class.java) }
        // The certificate from the program details, id 3, stays the only one stored.
        assertEquals(listOf(3L), rows<CertificateDoctorOnlineModel>().map { it.id })
        http("PUT", "doctors-online/certificates", listOf(mapOf("number" to "U", "programName" to "Care", "isCompleted" to false)))
        // The uncompleted certificates come back as a pair of numbers and program names.
        assertEquals(listOf("U") to listOf("Care"), getUncompletedCertificates(null).result)
        val event = getDoctorsOnlineEvent(1, "therapist", "video").result
        // let drops runAll's value; after joining the queue, the state lists the event fetched
        // above.
        assertEquals(listOf(event), runAll(joinDoctorsOnlineQueue(1, null, "chat")).let { getOnlineConsultationsState(true, false).result.events })
        http("PUT", "programs/$program/agreement", mapOf("title" to "T"))
        runAll(deleteDoctorsOnlineQueue(), deleteDoctorsOnlineEvent(event.id), cancelSecondOpinionConsultation(), getUserAgreement(program))
        // After the deletes the state has no queue entries and no events.
        assertEquals(0, getOnlineConsultationsState(true, false).result.let { it.queue.size + it.events.size })
        // The activated program is stored under the id returned.
        assertEquals("Care", getActivatedProgram(seed("activated-programs", "name" to "Care")).result.let { ProgramModel.findById(realm, it)!!.name })
    }
}
