/*
 * Implements the clinic, family and doctors-online facade interfaces over ClinicEndpoints and
 * PatientEndpoints. Each method turns its arguments into a request map or a path id, calls one
 * endpoint and reshapes the reply. A few calls chain or zip two requests instead. Many replies
 * pass through the shared keepOne or keepAll helpers before an id or value is pulled out. The
 * program details and limits calls also write to the local store, deleting the program's old rows
 * before inserting the new ones.
 */
package patient.api.facade

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import me.ondoc.data.models.*
import me.ondoc.data.models.response.ProgramDetailsResponseModel
import me.ondoc.data.wrappers.ProgramWrapperType
import me.ondoc.patient.data.PatientEndpoints
import me.ondoc.patient.data.models.OnlineConsultationsStateModel
import me.ondoc.patient.libs.network.clinic.data.ClinicEndpoints

/**
 * Every query goes through clinics(), so all of them share the same getClinics call and keepAll
 * step; the methods differ only in the parameters they send and how they reduce the list.
 */
class PatientClinicUseCases(private val endpoints: ClinicEndpoints) : ClinicUseCases {
    private fun clinics(params: Map<String, String>) = endpoints.getClinics(params).keepAll()

    /**
     * A withChat of false or null counts every clinic returned; only true keeps clinics whose
     * chatAllowedUsers is set. Example: three clinics, one with chatAllowedUsers, give 1 for true
     * and 3 for null.
     */
    override fun countClinicsByCity(withOffset: Boolean, cityId: Long?, query: String?, withChat: Boolean?) =
        clinics(params("cityId" to cityId, "query" to query)).map { list -> list.count { withChat != true || it.chatAllowedUsers != null } }

    /**
     * page receives totalOffset and withOffset, and calls the lambda with an offset; each request
     * asks for PAGE_SIZE clinics from that offset, plus any sort parameters.
     */
    override fun getClinicsPage(totalOffset: Long, withOffset: Boolean, sortTypes: List<String>?) =
        page(totalOffset, withOffset) { clinics(params("offset" to it, "limit" to PAGE_SIZE, sort(sortTypes))) }

    /**
     * Counts the size of the whole list returned for the sort order alone, with no offset or limit
     * sent.
     */
    override fun countClinics(withOffset: Boolean, filterByCustomization: Boolean, sortTypes: List<String>?) =
        clinics(params(sort(sortTypes))).map { it.size }

    /**
     * flatMapIterable splits each emitted list, so subscribers get one ClinicModel per item.
     */
    override fun getClinics(): Flowable<ClinicModel> = clinics(emptyMap()).flatMapIterable { it }
}

/** Family profiles (stored) and the relations that give access to them. */
class PatientFamilyUseCases(private val endpoints: PatientEndpoints) : FamilyUseCases {
    /**
     * Resolves the relation to its family profile by querying users with relationId and taking the
     * first. An empty reply throws NoSuchElementException inside flatMap, which ends the stream
     * with that error. All seven levels are then written in one update, nulls included.
     */
    override fun updateFamilyAccessLevels(
        relationId: Long, medicalDataAccessLevel: String?, financesAccessLevel: String?, loyaltyAccessLevel: String?,
        medicamentsAccessLevel: String?, chatAccessLevel: String?, eventsAccessLevel: String?, doctorsAndClinicsAccessLevel: String?,
    ): Flowable<Unit> = endpoints.getFamilyUsers(params("relationId" to relationId)).flatMap { users ->
        val user = users.firstOrNull() ?: throw NoSuchElementException("No family profile of relation $relationId")
        endpoints.updateFamilyUser(user.id, mapOf("medicalDataAccessLevel" to medicalDataAccessLevel, "financesAccessLevel" to financesAccessLevel,
            "loyaltyAccessLevel" to loyaltyAccessLevel, "medicamentsAccessLevel" to medicamentsAccessLevel, "chatAccessLevel" to chatAccessLevel,
            "eventsAccessLevel" to eventsAccessLevel, "doctorsAndClinicsAccessLevel" to doctorsAndClinicsAccessLevel))
    }.keepOne().unit()

    /**
     * No filter parameters are sent.
     */
    override fun getFamilyUsers() = endpoints.getFamilyUsers(emptyMap()).keepAll()
    /**
     * Sends only isFrozen = true and emits the id of the user that comes out of keepOne.
     */
    override fun freezeProfile(profileId: Long) = endpoints.updateFamilyUser(profileId, mapOf("isFrozen" to true)).keepOne().map { it.id }
    override fun confirmFamilyRelation(relationId: Long) = endpoints.updateFamilyRelation(relationId, mapOf("isConfirmed" to true))
    override fun deleteFamilyRelation(relationId: Long) = endpoints.deleteFamilyRelation(relationId)
    /**
     * Deletes the family user, then hands drop the FamilyUserModel type and a predicate matching
     * profileId.
     */
    override fun leaveFamilyRelation(profileId: Long) = endpoints.deleteFamilyUser(profileId).drop(FamilyUserModel::class.java) { it.id == profileId }
    /**
     * Two requests run in sequence. The relation is created first because its id, read from the
     * response's "id" field, is then written to the profile as relationId.
     */
    override fun requestFamilyAccess(profileId: Long, targetLogin: String) = endpoints.createFamilyRelation(mapOf("profileId" to profileId, "targetLogin" to targetLogin))
        .flatMap { endpoints.updateFamilyUser(profileId, mapOf("relationId" to it["id"].asLong)) }.keepOne().unit()
    /**
     * patronymic may be null and goes into the map as null.
     */
    override fun createFamilyProfile(userName: String, userSurname: String, userPatronymic: String?, userBirthday: String) = endpoints
        .createFamilyUser(mapOf("name" to userName, "surname" to userSurname, "patronymic" to userPatronymic, "birthday" to userBirthday))
        .keepOne().unit()
}

/**
 * Covers programs, the doctors-online queue and events, and certificates; only getProgramDetails
 * and getProgramLimits call store themselves.
 */
class PatientDoctorsOnlineUseCases(private val endpoints: PatientEndpoints) : DoctorsOnlineUseCases {
    /**
     * Returns the mapped list rather than a count. ALL is sent as a null type and any other value
     * as its enum name. Each JSON item is laid over a new ProgramModel(0), and the list then goes
     * through keepAll.
     */
    override fun countPrograms(withOffset: Boolean, type: ProgramWrapperType, limit: Int?) =
        endpoints.getPrograms(params("type" to type.takeIf { it != ProgramWrapperType.ALL }?.name, "limit" to limit))
            .map { list -> list.map { it.over(ProgramModel(0)) } }.keepAll()

    /** Stores the program and what its record carries. */
    override fun getProgramDetails(programId: Long): Flowable<Long> = endpoints.getProgram(programId).map { json ->
        val details = gson.fromJson(json, ProgramDetailsResponseModel::class.java)
        // Runs inside map, so the write happens on each emission before programId is passed on.
        // The program's clinic groups are deleted first, so groups missing from the new response
        // do not remain.
        store { realm ->
            realm.delete(ProgramClinicGroupModel::class.java) { it.programId == programId }
            // Sale settings take the program id as their own id, and the certificate gets it as
            // programId; listOfNotNull drops whichever of these, or the clinic, is absent. Each
            // group row key is (programId shl 32) or groupId: program 5 with group 3 gives 5 *
            // 2^32 + 3 = 21474836483, which stays distinct per pair while group ids fit in 32
            // bits.
            realm.insertOrUpdate(
                listOfNotNull(json.over(ProgramModel(programId)), details.saleSettings?.copy(id = programId),
                    details.certificate?.copy(programId = programId), details.clinic) +
                    // One row per program and group.
                    details.clinicGroups.map { ProgramClinicGroupModel(programId shl 32 or it.id, programId, it) },
            )
        }
        // Only the id is emitted; the parsed details are not passed downstream.
        programId
    }

    /**
     * Each option is stamped with programId so the delete predicate can match it later. doOnNext
     * then replaces the program's stored options as a side effect, and the stamped list still
     * reaches the subscriber.
     */
    override fun getProgramLimits(programId: Long) = endpoints.getProgramLimits(programId)
        .map { options -> options.map { it.copy(programId = programId) } }
        .doOnNext { options ->
            store { it.delete(DoctorsOnlineProgramOptionWithLimitModel::class.java) { o -> o.programId == programId }; it.insertOrUpdate(options) }
        }

    /**
     * Uses the same getProgram request as getProgramDetails but builds only the ProgramModel, runs
     * it through keepOne and emits its status; clinic groups, sale settings and the certificate
     * are not touched.
     */
    override fun getProgramStatus(programId: Long) = endpoints.getProgram(programId).map { it.over(ProgramModel(programId)) }.keepOne().map { it.status }
    /**
     * The returned id is paired with programId in a CertificateDoctorOnlineModel before keepOne,
     * and that id is emitted.
     */
    override fun activateProgram(programId: Long) =
        endpoints.activateProgram(programId).map { CertificateDoctorOnlineModel(it.id, programId) }.keepOne().map { it.id }
    override fun getUserAgreement(programId: Long) = endpoints.getUserAgreement(programId)
    /**
     * specialization may be null here, unlike in getDoctorsOnlineEvent; null values go into the
     * map as they are.
     */
    override fun joinDoctorsOnlineQueue(programOptionId: Long, specialization: String?, consultationType: String) = endpoints.joinQueue(
        mapOf("programOptionId" to programOptionId, "specialization" to specialization, "consultationType" to consultationType))
    override fun deleteDoctorsOnlineQueue() = endpoints.deleteQueue()
    override fun getDoctorsOnlineEvent(programOptionId: Long, specialization: String, consultationType: String) = endpoints.createEvent(
        mapOf("programOptionId" to programOptionId, "specialization" to specialization, "consultationType" to consultationType))
    override fun deleteDoctorsOnlineEvent(eventId: Long) = endpoints.deleteEvent(eventId)
    /**
     * zip emits only once both the queue and the events sources have emitted, pairing their n-th
     * items, and fails if either fails; the two flags are copied into the result unchanged.
     */
    override fun getOnlineConsultationsState(isDoctorsOnlineActive: Boolean, isSecondOpinionActive: Boolean) = Flowable.zip(
        endpoints.getQueue(), endpoints.getEvents(),
        BiFunction { queue, events -> OnlineConsultationsStateModel(isDoctorsOnlineActive, isSecondOpinionActive, queue, events) },
    )

    /** The numbers and program names of the certificates not completely activated. */
    override fun getUncompletedCertificates(uncompletedActivatedCertificateId: Long?) =
        endpoints.getCertificates(params("id" to uncompletedActivatedCertificateId, "isCompleted" to false))
            .map { list -> list.map { it.number } to list.mapNotNull { it.programName } }
    override fun getCertificate(certificateId: Long) = endpoints.getCertificate(certificateId)
    /**
     * Activation by number and code and activation by promo code hit the same endpoint; only the
     * keys in the map tell them apart.
     */
    override fun activateCertificate(number: String, code: String) = endpoints.activateCertificate(mapOf("number" to number, "code" to code))
    override fun activateByPromoCode(promoCode: String) = endpoints.activateCertificate(mapOf("promoCode" to promoCode))
}
