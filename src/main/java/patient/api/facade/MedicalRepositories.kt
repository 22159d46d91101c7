/*
 * Reads and writes the patient's medical data: medicines, items stored under medical-data/{type},
 * comments, records, treatment plans and weight and pressure indicators. The MedicalItems
 * subclasses share one set of endpoints, keyed by the lower-case name of their MedRecordType. Most
 * writes pass through keepOne, so the returned row is stored and its id is emitted. Deletes pass
 * through drop, which removes the local rows once the server call emits. The weight and pressure
 * counts go through inPeriod, which replaces every stored row of the model with the server entries
 * that fall in one local-time period.
 */
package patient.api.facade

import analytics.AnalyticsScreen
import io.reactivex.Flowable
import me.ondoc.data.models.*
import me.ondoc.data.models.MedRecordType.*
import me.ondoc.data.models.local.*
import me.ondoc.data.models.response.IndicatorResponseModel
import me.ondoc.data.wrappers.MedicinePrescriptionWrapperType
import me.ondoc.data.wrappers.TreatmentPlanListWrapperType
import me.ondoc.patient.data.PatientEndpoints
import me.ondoc.patient.data.models.MedicationIntakeAction
import java.time.*

internal val MedRecordType.path get() = name.lowercase()

/** The items of one kind of medical data (medical-data/{type}), linked to medical records as that type. */
open class MedicalItems(protected val endpoints: PatientEndpoints, private val type: MedRecordType) {
    // add, update and delete return the endpoint's result as it is and store nothing themselves,
    // unlike MedicineRepository's writes.
    protected fun add(item: Any) = endpoints.addMedicalData(type.path, item)
    protected fun update(id: Long, item: Any) = endpoints.updateMedicalData(type.path, id, item)
    protected fun delete(id: Long) = endpoints.deleteMedicalData(type.path, id)
    // Goes through link: the link is stored with recordId set, an analytics event is tracked, and
    // the link's id is emitted.
    protected fun linkTo(recordId: Long, id: Long, screen: AnalyticsScreen?) = endpoints.link(recordId, type.path, id, screen)
}

class MedicineRepository(private val endpoints: PatientEndpoints) {
    fun searchMedicaments(query: String) = endpoints.searchMedicaments(params("query" to query)).keepAll()
    /**
     * After the server call emits, removes the stored MedicineModel with this id.
     */
    fun deleteMedicine(medicineId: Long) = endpoints.deleteMedicine(medicineId).drop(MedicineModel::class.java) { it.id == medicineId }
    /**
     * The returned medicine is stored and only its id is emitted; body always sends the ACTIVE
     * status.
     */
    fun addMedicine(medicine: MedicineRequestModel, mkbModel: LocalMkbModel) = endpoints.addMedicine(body(medicine, mkbModel)).keepOne().map { it.id }
    fun updateMedicine(medicineId: Long, medicine: MedicineRequestModel, mkbModel: LocalMkbModel) =
        endpoints.updateMedicine(medicineId, body(medicine, mkbModel)).keepOne().map { it.id }
    /**
     * Shared by add and update, so an update also sets the status back to ACTIVE.
     */
    private fun body(medicine: MedicineRequestModel, mkb: LocalMkbModel) =
        mapOf("medicine" to medicine, "mkb" to mkb, "status" to MedicinePrescriptionWrapperType.ACTIVE.name)
    fun changeReactionOnMedicament(medicineId: Long, reaction: String) =
        endpoints.patchMedicine(medicineId, mapOf("reaction" to reaction)).keepOne().map { it.id }
    /**
     * ALL becomes a null status and a null query stays null; params leaves both out, so every
     * status or every query matches. Emits the number of rows fetched and stored.
     */
    fun countMedicinePrescriptions(withOffset: Boolean, status: MedicinePrescriptionWrapperType, query: String?) =
        endpoints.getMedicines(params("status" to status.takeIf { it != MedicinePrescriptionWrapperType.ALL }?.name, "query" to query))
            .keepAll().map { it.size }
    /**
     * Each event kind goes through event, which also puts medicineId and the kind string into the
     * body.
     */
    fun addNewMedication(medicineId: Long, dose: Float, hours: Int, minutes: Int, date: String?) =
        event(medicineId, "medication", "dose" to dose, "hours" to hours, "minutes" to minutes, "date" to date)
    fun addMedicineCourse(medicineId: Long, course: CourseRequestModel, mkbModel: LocalMkbModel) =
        event(medicineId, "course", "course" to course, "mkb" to mkbModel)
    /**
     * The analytics event is tracked only after the event emits, with a null screen name when
     * analyticsScreen is null.
     */
    fun addMedicationReminder(medicineId: Long, seconds: Int, timeId: Long, analyticsScreen: AnalyticsScreen?) =
        event(medicineId, "reminder", "seconds" to seconds, "timeId" to timeId).track("Medication reminder added", analyticsScreen)
    fun logMedicationIntake(action: MedicationIntakeAction, medicineId: Long, timeId: Long, analyticsScreen: AnalyticsScreen?) =
        event(medicineId, "intake", "action" to action.name, "timeId" to timeId).track("Medication intake", analyticsScreen)

    /** Adds a medication time, course, reminder or intake ([kind]) of a medicine; stores it and emits its id. */
    private fun event(medicineId: Long, kind: String, vararg fields: Pair<String, Any?>) =
        endpoints.addMedicineEvent(medicineId, mapOf("medicineId" to medicineId, "kind" to kind, *fields)).keepOne().map { it.id }
    /**
     * Calls link directly with the MEDICINE path, because this repository does not extend
     * MedicalItems.
     */
    fun addMedicineToRecord(medicineId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.link(medRecordId, MEDICINE.path, medicineId, previousScreen)
}

/**
 * Pure pass-through to MedicalItems for the ALLERGY type.
 */
class AllergyRepository(endpoints: PatientEndpoints) : MedicalItems(endpoints, ALLERGY) {
    fun addAllergy(allergy: LocalAllergyModel) = add(allergy)
    fun updateAllergy(allergyId: Long, allergy: LocalAllergyModel) = update(allergyId, allergy)
    fun deleteAllergy(allergyId: Long) = delete(allergyId)
    fun linkAllergyToRecord(allergyId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) = linkTo(medRecordId, allergyId, previousScreen)
}

class DentalRepository(endpoints: PatientEndpoints) : MedicalItems(endpoints, DENTAL_CHECKUP) {
    /**
     * The checkup, its code model and its connection ids are sent together as one body.
     */
    fun addDentalCheckup(dentalCheckup: LocalDentalCheckupModel, mkbModel: LocalMkbModel, connections: List<Long>) =
        add(mapOf("checkup" to dentalCheckup, "mkb" to mkbModel, "connections" to connections))
    fun updateDentalCheckup(checkupId: Long, dentalCheckup: LocalDentalCheckupModel, mkbModel: LocalMkbModel, connections: List<Long>) =
        update(checkupId, mapOf("checkup" to dentalCheckup, "mkb" to mkbModel, "connections" to connections))
    fun removeDentalCheckup(checkupId: Long) = delete(checkupId)
    fun linkDentalCheckupToRecord(checkupId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?) =
        linkTo(medicalRecordId, checkupId, previousScreen)
    /**
     * Uses its own endpoint rather than medical-data, and stores the returned tooth.
     */
    fun saveTooth(toothNumber: Long, toothState: String, beforeTreatment: String?, afterTreatment: String?) = endpoints.saveTooth(
        mapOf("number" to toothNumber, "state" to toothState, "beforeTreatment" to beforeTreatment, "afterTreatment" to afterTreatment),
    ).keepOne()
}

class ExaminationRepository(endpoints: PatientEndpoints) : MedicalItems(endpoints, EXAMINATION) {
    /**
     * Same body layout as the dental checkup, under the key "examination".
     */
    fun saveExamination(examination: LocalExaminationModel, mkbModel: LocalMkbModel, connections: List<Long>) =
        add(mapOf("examination" to examination, "mkb" to mkbModel, "connections" to connections))
    fun updateExamination(examinationId: Long, examination: LocalExaminationModel, mkbModel: LocalMkbModel, connections: List<Long>) =
        update(examinationId, mapOf("examination" to examination, "mkb" to mkbModel, "connections" to connections))
    fun deleteExamination(examinationId: Long) = delete(examinationId)
    fun linkExaminationToRecord(examinationId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) =
        linkTo(medRecordId, examinationId, previousScreen)
}

/**
 * Pure pass-through to MedicalItems for the VACCINATION type.
 */
class VaccinationRepository(endpoints: PatientEndpoints) : MedicalItems(endpoints, VACCINATION) {
    fun addVaccination(vaccination: LocalVaccinationModel) = add(vaccination)
    fun updateVaccination(vaccinationId: Long, vaccination: LocalVaccinationModel) = update(vaccinationId, vaccination)
    fun deleteVaccination(vaccinationId: Long) = delete(vaccinationId)
    fun linkVaccinationToRecord(vaccinationId: Long, medicalRecordId: Long, analyticsScreen: AnalyticsScreen?) =
        linkTo(medicalRecordId, vaccinationId, analyticsScreen)
}

class NoteRepository(endpoints: PatientEndpoints) : MedicalItems(endpoints, NOTE) {
    fun saveNote(note: LocalNoteModel) = add(note)
    fun updateNote(noteId: Long, note: LocalNoteModel) = update(noteId, note)
    fun deleteNote(noteId: Long) = delete(noteId)
    fun addNoteToRecord(noteId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?) = linkTo(medicalRecordId, noteId, previousScreen)
    /**
     * unlink first looks up the link between the record and this note. It fails with
     * NoSuchElementException when there is none, and otherwise deletes that link on the server and
     * in the store.
     */
    fun deleteNoteFromRecord(noteId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.unlink(medicalRecordId, NOTE.path, noteId, previousScreen)
}

class AnalysisRepository(endpoints: PatientEndpoints) : MedicalItems(endpoints, ANALYSIS) {
    /**
     * A null scheme becomes an empty value rather than a null.
     */
    fun getAnalysisScheme(schemaId: String) = endpoints.getAnalysisScheme(schemaId).map { it.scheme.orEmpty() }
    fun getAnalyzesTypes() = endpoints.getAnalysisSchemes()
    /**
     * The analysis and its indicators go in one body, so update replaces both together.
     */
    fun createAnalysis(analysis: LocalAnalysisModel, indicators: List<LocalAnalysisIndicatorModel>) =
        add(mapOf("analysis" to analysis, "indicators" to indicators))
    fun updateAnalysis(analysisId: Long, analysis: LocalAnalysisModel, indicators: List<LocalAnalysisIndicatorModel>) =
        update(analysisId, mapOf("analysis" to analysis, "indicators" to indicators))
    fun deleteAnalysis(analysisId: Long) = delete(analysisId)
    fun linkAnalysisToRecord(analysisId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) = linkTo(medRecordId, analysisId, previousScreen)
}

class ConsultationRepository(endpoints: PatientEndpoints) : MedicalItems(endpoints, CONSULTATION) {
    /**
     * All nullable fields are put into the body as they are, including null values.
     */
    fun createConsultationNote(
        madeAt: String, clinic: Long?, doctor: Long?, specialization: Long?, diagnosis: String?, conclusion: String?, caseHistory: String?,
        complaints: String?, recommendations: String?, files: List<Long>?, mkbModel: LocalMkbModel, connections: List<Long>,
    ) = add(mapOf("madeAt" to madeAt, "clinic" to clinic, "doctor" to doctor, "specialization" to specialization, "diagnosis" to diagnosis,
        "conclusion" to conclusion, "caseHistory" to caseHistory, "complaints" to complaints, "recommendations" to recommendations,
        "files" to files, "mkb" to mkbModel, "connections" to connections))

    fun updateConsultation(
        consultationId: Long, madeAt: String, clinic: Long?, doctor: Long?, specialization: Long?, diagnosis: String?, conclusion: String?,
        caseHistory: String?, complaints: String?, recommendations: String?, files: List<Long>?, mkbModel: LocalMkbModel, connections: List<Long>,
    ) = update(consultationId, mapOf("madeAt" to madeAt, "clinic" to clinic, "doctor" to doctor, "specialization" to specialization,
        "diagnosis" to diagnosis, "conclusion" to conclusion, "caseHistory" to caseHistory, "complaints" to complaints,
        "recommendations" to recommendations, "files" to files, "mkb" to mkbModel, "connections" to connections))

    fun deleteConsultation(consultationId: Long) = delete(consultationId)

    /**
     * The type is set to CONSULTATION before storing, so the stored row is marked as a
     * consultation. medRecordId appears only in the analytics event name, and the stream emits the
     * consultation's id.
     */
    fun openConsultationFromRecord(consultationId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.getMedicalData(CONSULTATION.path, consultationId).map { it.copy(type = CONSULTATION.name) }.keepOne()
            .track("Consultation opened from medical record $medRecordId", previousScreen).map { it.id }
}

/** Comments (diary entries) on medical data items. */
class MedicalDataRepository(private val endpoints: PatientEndpoints) {
    /**
     * Each comment gets medicalDataId and the type name copied in before it is stored, which ties
     * stored comments to their item. The stream emits how many comments there are.
     */
    fun countMedicalData(withOffset: Boolean, type: MedRecordType, medicalDataId: Long) = endpoints.getMedicalDataComments(type.path, medicalDataId)
        .map { comments -> comments.map { it.copy(medicalDataId = medicalDataId, type = type.name) } }.keepAll().map { it.size }
    fun addMedicalDataComment(type: MedRecordType, medicalDataId: Long, madeAt: String, comment: String?, mood: String?, files: List<Long>?) =
        endpoints.addMedicalDataComment(type.path, medicalDataId, mapOf("madeAt" to madeAt, "comment" to comment, "mood" to mood, "files" to files))
    /**
     * Removes the stored comment with this id once the server call emits.
     */
    fun deleteMedicalDataComment(type: MedRecordType, medicalDataId: Long, commentId: Long) = endpoints
        .deleteMedicalDataComment(type.path, medicalDataId, commentId).drop(MedicalDataCommentModel::class.java) { it.id == commentId }
    fun updateMedicalDataRecord(
        type: MedRecordType, medicalDataId: Long, commentId: Long, madeAt: String, comment: String?, mood: String?, files: List<Long>?,
    ) = endpoints.updateMedicalDataComment(type.path, medicalDataId, commentId,
        mapOf("madeAt" to madeAt, "comment" to comment, "mood" to mood, "files" to files))
}

class MedicalRecordRepository(private val endpoints: PatientEndpoints) {
    /** Records matching [query] of the given types (of [wrapperType] when none is given). */
    fun countFilteredMedicalData(withOffset: Boolean, query: String?, filterTypes: List<String>, wrapperType: MedRecordType) =
        endpoints.getMedicalRecords(params("query" to query, "type" to filterTypes.ifEmpty { listOf(wrapperType.name) }.joinToString(",")))
            .keepAll().map { it.size }
}

class TreatmentPlanRepository(private val endpoints: PatientEndpoints) {
    /**
     * A new plan is always sent as not completed.
     */
    fun createTreatmentPlan(treatmentPlan: LocalTreatmentPlanModel, mkbModel: LocalMkbModel) =
        endpoints.addTreatmentPlan(mapOf("plan" to treatmentPlan, "mkb" to mkbModel, "isCompleted" to false)).keepOne().map { it.id }

    /** Keeps the plan's completion as stored. */
    fun updateTreatmentPlan(treatmentPlanId: Long, treatmentPlan: LocalTreatmentPlanModel, mkbModel: LocalMkbModel) = Flowable.defer {
        // defer runs this lookup when the stream is subscribed, not when the method is called. A
        // plan that is not stored counts as not completed, so an edit sends the stored completion
        // back unchanged.
        val isCompleted = stored(TreatmentPlanModel::class.java) { it.id == treatmentPlanId }?.isCompleted ?: false
        endpoints.updateTreatmentPlan(treatmentPlanId, mapOf("plan" to treatmentPlan, "mkb" to mkbModel, "isCompleted" to isCompleted))
    }.keepOne().map { it.id }
    /**
     * ALL sends null, which params omits; COMPLETED sends true and any other type sends false.
     */
    fun countTreatmentPlans(withOffset: Boolean, type: TreatmentPlanListWrapperType) = endpoints.getTreatmentPlans(
        params("isCompleted" to if (type == TreatmentPlanListWrapperType.ALL) null else type == TreatmentPlanListWrapperType.COMPLETED),
    ).keepAll().map { it.size }
    /**
     * unit drops the stored model from the stream, so callers only learn that the call finished.
     */
    fun completeTreatmentPlan(treatmentPlanId: Long, isCompleted: Boolean) =
        endpoints.patchTreatmentPlan(treatmentPlanId, mapOf("isCompleted" to isCompleted)).keepOne().unit()
    fun deleteTreatmentPlan(treatmentPlanId: Long) =
        endpoints.deleteTreatmentPlan(treatmentPlanId).drop(TreatmentPlanModel::class.java) { it.id == treatmentPlanId }
    fun linkTreatmentPlanToRecord(treatmentPlanId: Long, medicalRecordId: Long, analyticsScreen: AnalyticsScreen?) =
        endpoints.link(medicalRecordId, TREATMENT_PLAN.path, treatmentPlanId, analyticsScreen)
}

/**
 * Keeps the entries made in the period ("day", "week", "month" or "year") starting on [periodStart]
 * (yyyy-MM-dd) as the only stored rows of [cls], and emits their count.
 */
private fun <M : MonitoredIndicatorRealmObject> Flowable<List<IndicatorResponseModel>>.inPeriod(
    period: String, periodStart: String, cls: Class<M>, row: (IndicatorResponseModel, Long) -> M,
): Flowable<Int> = map { entries ->
    val zone = ZoneId.systemDefault()
    // A longer date-time string is cut to its first ten characters, the yyyy-MM-dd day.
    val start = LocalDate.parse(periodStart.take(10))
    // Any period other than day, week or month counts as a year.
    val end = when (period) {
        "day" -> start.plusDays(1)
        "week" -> start.plusWeeks(1)
        "month" -> start.plusMonths(1)
        else -> start.plusYears(1)
    }
    // The range is half-open in the device's zone: it starts at midnight of the start day and
    // excludes midnight of the end day. A week therefore covers exactly seven local days.
    val range = start.atStartOfDay(zone).toInstant().toEpochMilli() until end.atStartOfDay(zone).toInstant().toEpochMilli()
    // millisOf reads madeAt as a local date-time. A string it can't parse that way, such as one
    // with a zone offset, falls back to midnight of its first ten characters. Entries outside the
    // range are neither stored nor counted.
    val rows = entries.map { row(it, millisOf(it.madeAt, zone)) }.filter { it.madeAt in range }
    // In one transaction, deletes every stored row of cls and then inserts the period's rows, so
    // rows from earlier periods no longer stay in the store.
    store { it.delete(cls) { true }; it.insertOrUpdate(rows) }
    rows.size
}

/** Epoch millis of an API date: an ISO date-time or a day. */
private fun millisOf(date: String, zone: ZoneId): Long =
    runCatching { LocalDateTime.parse(date) }.getOrElse { LocalDate.parse(date.take(10)).atStartOfDay() }.atZone(zone).toInstant().toEpochMilli()

class WeightRepository(private val endpoints: PatientEndpoints) {
    // Each entry's value becomes a WeightModel, using madeAt in epoch millis.
    fun countWeights(withOffset: Boolean, period: String, periodStart: String) = endpoints.getIndicators("weight")
        .inPeriod(period, periodStart, WeightModel::class.java) { e, madeAt -> WeightModel(e.id, madeAt, e.value) }
    // Not stored here; the stored rows change only on the next countWeights.
    fun addWeight(madeAt: String, value: Double) = endpoints.addIndicator("weight", mapOf("madeAt" to madeAt, "value" to value))
    fun updateWeight(weightId: Long, madeAt: String, value: Double) =
        endpoints.updateIndicator("weight", weightId, mapOf("madeAt" to madeAt, "value" to value))
    // Removes the stored weight once the server call emits.
    fun deleteWeight(weightId: Long) = endpoints.deleteIndicator("weight", weightId).drop(WeightModel::class.java) { it.id == weightId }
}

class PressureRepository(private val endpoints: PatientEndpoints) {
    /**
     * The top and bottom values map to the two numbers of a PressureModel.
     */
    fun countPressures(withOffset: Boolean, period: String, periodStart: String) = endpoints.getIndicators("pressure")
        .inPeriod(period, periodStart, PressureModel::class.java) { e, madeAt -> PressureModel(e.id, madeAt, e.valueTop, e.valueBottom) }
    fun addPressure(madeAt: String, valueTop: Int, valueBottom: Int) =
        endpoints.addIndicator("pressure", mapOf("madeAt" to madeAt, "valueTop" to valueTop, "valueBottom" to valueBottom))
    fun updatePressure(pressureId: Long, madeAt: String, valueTop: Int, valueBottom: Int) =
        endpoints.updateIndicator("pressure", pressureId, mapOf("madeAt" to madeAt, "valueTop" to valueTop, "valueBottom" to valueBottom))
    /**
     * Removes the stored pressure once the server call emits.
     */
    fun deletePressure(pressureId: Long) = endpoints.deleteIndicator("pressure", pressureId).drop(PressureModel::class.java) { it.id == pressureId }
}
