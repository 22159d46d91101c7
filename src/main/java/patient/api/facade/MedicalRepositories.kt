package patient.api.facade

import analytics.AnalyticsScreen
import io.reactivex.Flowable
import me.ondoc.data.models.*
import me.ondoc.data.models.local.*
import me.ondoc.data.models.response.IndicatorResponseModel
import me.ondoc.data.wrappers.MedicinePrescriptionWrapperType
import me.ondoc.data.wrappers.TreatmentPlanListWrapperType
import me.ondoc.patient.data.PatientEndpoints
import me.ondoc.patient.data.models.MedicationIntakeAction
import java.time.LocalDate
import java.time.ZoneId

class MedicineRepository(private val endpoints: PatientEndpoints) {
    fun searchMedicaments(query: String) = endpoints.searchMedicaments(params("query" to query)).keepAll()
    fun deleteMedicine(medicineId: Long) = endpoints.deleteMedicine(medicineId).drop(MedicineModel::class.java) { it.id == medicineId }
    fun addMedicine(medicine: MedicineRequestModel, mkbModel: LocalMkbModel) = endpoints.addMedicine(body(medicine, mkbModel)).keepOne().map { it.id }
    fun updateMedicine(medicineId: Long, medicine: MedicineRequestModel, mkbModel: LocalMkbModel) =
        endpoints.updateMedicine(medicineId, body(medicine, mkbModel)).keepOne().map { it.id }
    private fun body(medicine: MedicineRequestModel, mkb: LocalMkbModel) =
        mapOf("medicine" to medicine, "mkb" to mkb, "status" to MedicinePrescriptionWrapperType.ACTIVE.name)
    fun changeReactionOnMedicament(medicineId: Long, reaction: String) =
        endpoints.patchMedicine(medicineId, mapOf("reaction" to reaction)).keepOne().map { it.id }
    fun countMedicinePrescriptions(withOffset: Boolean, status: MedicinePrescriptionWrapperType, query: String?) =
        endpoints.getMedicines(params("status" to status.takeIf { it != MedicinePrescriptionWrapperType.ALL }?.name, "query" to query))
            .keepAll().map { it.size }
    fun addNewMedication(medicineId: Long, dose: Float, hours: Int, minutes: Int, date: String?) =
        event(medicineId, "medication", endpoints.addMedication(medicineId, mapOf("dose" to dose, "hours" to hours, "minutes" to minutes, "date" to date)))
            .map { it.id }
    fun addMedicineCourse(medicineId: Long, course: CourseRequestModel, mkbModel: LocalMkbModel) =
        event(medicineId, "course", endpoints.addMedicineCourse(medicineId, mapOf("course" to course, "mkb" to mkbModel))).map { it.id }
    fun addMedicationReminder(medicineId: Long, seconds: Int, timeId: Long, analyticsScreen: AnalyticsScreen?) =
        event(medicineId, "reminder", endpoints.addMedicationReminder(medicineId, mapOf("seconds" to seconds, "timeId" to timeId)))
            .track("Medication reminder added", analyticsScreen).map { it.id }
    fun logMedicationIntake(action: MedicationIntakeAction, medicineId: Long, timeId: Long, analyticsScreen: AnalyticsScreen?) =
        event(medicineId, "intake", endpoints.logMedicationIntake(medicineId, mapOf("action" to action.name, "timeId" to timeId)))
            .track("Medication intake", analyticsScreen, "action" to action.name).map { it.id }
    private fun event(medicineId: Long, kind: String, call: Flowable<MedicationEventModel>) =
        call.map { it.copy(medicineId = medicineId, kind = kind) }.keepOne()
    fun addMedicineToRecord(medicineId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.link(medRecordId, "medicine", medicineId, previousScreen)
}

class AllergyRepository(private val endpoints: PatientEndpoints) {
    fun addAllergy(allergy: LocalAllergyModel) = endpoints.addAllergy(allergy)
    fun updateAllergy(allergyId: Long, allergy: LocalAllergyModel) = endpoints.updateAllergy(allergyId, allergy)
    fun deleteAllergy(allergyId: Long) = endpoints.deleteAllergy(allergyId)
    fun linkAllergyToRecord(allergyId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.link(medRecordId, "allergy", allergyId, previousScreen)
}

class DentalRepository(private val endpoints: PatientEndpoints) {
    fun addDentalCheckup(dentalCheckup: LocalDentalCheckupModel, mkbModel: LocalMkbModel, connections: List<Long>) =
        endpoints.addDentalCheckup(mapOf("checkup" to dentalCheckup, "mkb" to mkbModel, "connections" to connections))
    fun updateDentalCheckup(checkupId: Long, dentalCheckup: LocalDentalCheckupModel, mkbModel: LocalMkbModel, connections: List<Long>) =
        endpoints.updateDentalCheckup(checkupId, mapOf("checkup" to dentalCheckup, "mkb" to mkbModel, "connections" to connections))
    fun removeDentalCheckup(checkupId: Long) = endpoints.deleteDentalCheckup(checkupId)
    fun linkDentalCheckupToRecord(checkupId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.link(medicalRecordId, "dental_checkup", checkupId, previousScreen)
    fun saveTooth(toothNumber: Long, toothState: String, beforeTreatment: String?, afterTreatment: String?) = endpoints.saveTooth(
        mapOf("number" to toothNumber, "state" to toothState, "beforeTreatment" to beforeTreatment, "afterTreatment" to afterTreatment),
    )
}

class ExaminationRepository(private val endpoints: PatientEndpoints) {
    fun saveExamination(examination: LocalExaminationModel, mkbModel: LocalMkbModel, connections: List<Long>) =
        endpoints.addExamination(mapOf("examination" to examination, "mkb" to mkbModel, "connections" to connections))
    fun updateExamination(examinationId: Long, examination: LocalExaminationModel, mkbModel: LocalMkbModel, connections: List<Long>) =
        endpoints.updateExamination(examinationId, mapOf("examination" to examination, "mkb" to mkbModel, "connections" to connections))
    fun deleteExamination(examinationId: Long) = endpoints.deleteExamination(examinationId)
    fun linkExaminationToRecord(examinationId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.link(medRecordId, "examination", examinationId, previousScreen)
}

class VaccinationRepository(private val endpoints: PatientEndpoints) {
    fun addVaccination(vaccination: LocalVaccinationModel) = endpoints.addVaccination(vaccination)
    fun updateVaccination(vaccinationId: Long, vaccination: LocalVaccinationModel) = endpoints.updateVaccination(vaccinationId, vaccination)
    fun deleteVaccination(vaccinationId: Long) = endpoints.deleteVaccination(vaccinationId)
    fun linkVaccinationToRecord(vaccinationId: Long, medicalRecordId: Long, analyticsScreen: AnalyticsScreen?) =
        endpoints.link(medicalRecordId, "vaccination", vaccinationId, analyticsScreen)
}

class TreatmentPlanRepository(private val endpoints: PatientEndpoints) {
    fun createTreatmentPlan(treatmentPlan: LocalTreatmentPlanModel, mkbModel: LocalMkbModel) =
        endpoints.addTreatmentPlan(mapOf("plan" to treatmentPlan, "mkb" to mkbModel, "isCompleted" to false)).keepOne().map { it.id }

    /** Keeps the plan's completion as stored. */
    fun updateTreatmentPlan(treatmentPlanId: Long, treatmentPlan: LocalTreatmentPlanModel, mkbModel: LocalMkbModel) = Flowable.defer {
        val isCompleted = stored(TreatmentPlanModel::class.java) { it.id == treatmentPlanId }?.isCompleted ?: false
        endpoints.updateTreatmentPlan(treatmentPlanId, mapOf("plan" to treatmentPlan, "mkb" to mkbModel, "isCompleted" to isCompleted))
    }.keepOne().map { it.id }
    fun countTreatmentPlans(withOffset: Boolean, type: TreatmentPlanListWrapperType) = endpoints.getTreatmentPlans(
        params("isCompleted" to when (type) {
            TreatmentPlanListWrapperType.ACTIVE -> false
            TreatmentPlanListWrapperType.COMPLETED -> true
            TreatmentPlanListWrapperType.ALL -> null
        }),
    ).keepAll().map { it.size }
    fun completeTreatmentPlan(treatmentPlanId: Long, isCompleted: Boolean) =
        endpoints.patchTreatmentPlan(treatmentPlanId, mapOf("isCompleted" to isCompleted)).keepOne().unit()
    fun deleteTreatmentPlan(treatmentPlanId: Long) =
        endpoints.deleteTreatmentPlan(treatmentPlanId).drop(TreatmentPlanModel::class.java) { it.id == treatmentPlanId }
    fun linkTreatmentPlanToRecord(treatmentPlanId: Long, medicalRecordId: Long, analyticsScreen: AnalyticsScreen?) =
        endpoints.link(medicalRecordId, "treatment_plan", treatmentPlanId, analyticsScreen)
}

class NoteRepository(private val endpoints: PatientEndpoints) {
    fun saveNote(note: LocalNoteModel) = endpoints.addNote(note)
    fun updateNote(noteId: Long, note: LocalNoteModel) = endpoints.updateNote(noteId, note)
    fun deleteNote(noteId: Long) = endpoints.deleteNote(noteId)
    fun addNoteToRecord(noteId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.link(medicalRecordId, "note", noteId, previousScreen)
    fun deleteNoteFromRecord(noteId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.unlink(medicalRecordId, "note", noteId, previousScreen)
}

class AnalysisRepository(private val endpoints: PatientEndpoints) {
    fun getAnalysisScheme(schemaId: String) = endpoints.getAnalysisScheme(schemaId).map { it.scheme.orEmpty() }
    fun getAnalyzesTypes() = endpoints.getAnalysisSchemes()
    fun createAnalysis(analysis: LocalAnalysisModel, indicators: List<LocalAnalysisIndicatorModel>) =
        endpoints.addAnalysis(mapOf("analysis" to analysis, "indicators" to indicators))
    fun updateAnalysis(analysisId: Long, analysis: LocalAnalysisModel, indicators: List<LocalAnalysisIndicatorModel>) =
        endpoints.updateAnalysis(analysisId, mapOf("analysis" to analysis, "indicators" to indicators))
    fun deleteAnalysis(analysisId: Long) = endpoints.deleteAnalysis(analysisId)
    fun linkAnalysisToRecord(analysisId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.link(medRecordId, "analysis", analysisId, previousScreen)
}

class ConsultationRepository(private val endpoints: PatientEndpoints) {
    fun createConsultationNote(
        madeAt: String, clinic: Long?, doctor: Long?, specialization: Long?, diagnosis: String?, conclusion: String?, caseHistory: String?,
        complaints: String?, recommendations: String?, files: List<Long>?, mkbModel: LocalMkbModel, connections: List<Long>,
    ) = endpoints.addConsultation(body(madeAt, clinic, doctor, specialization, diagnosis, conclusion, caseHistory, complaints, recommendations, files, mkbModel, connections))

    fun updateConsultation(
        consultationId: Long, madeAt: String, clinic: Long?, doctor: Long?, specialization: Long?, diagnosis: String?, conclusion: String?,
        caseHistory: String?, complaints: String?, recommendations: String?, files: List<Long>?, mkbModel: LocalMkbModel, connections: List<Long>,
    ) = endpoints.updateConsultation(
        consultationId,
        body(madeAt, clinic, doctor, specialization, diagnosis, conclusion, caseHistory, complaints, recommendations, files, mkbModel, connections),
    )

    private fun body(
        madeAt: String, clinic: Long?, doctor: Long?, specialization: Long?, diagnosis: String?, conclusion: String?, caseHistory: String?,
        complaints: String?, recommendations: String?, files: List<Long>?, mkb: LocalMkbModel, connections: List<Long>,
    ) = mapOf("madeAt" to madeAt, "clinic" to clinic, "doctor" to doctor, "specialization" to specialization, "diagnosis" to diagnosis,
        "conclusion" to conclusion, "caseHistory" to caseHistory, "complaints" to complaints, "recommendations" to recommendations,
        "files" to files, "mkb" to mkb, "connections" to connections)

    fun deleteConsultation(consultationId: Long) = endpoints.deleteConsultation(consultationId)

    /** Fetches and stores the consultation opened from a medical record; emits its id. */
    fun openConsultationFromRecord(consultationId: Long, medRecordId: Long, previousScreen: AnalyticsScreen?) =
        endpoints.getConsultation(consultationId).map { it.copy(type = MedRecordType.CONSULTATION.name) }.keepOne()
            .track("Consultation opened from medical record", previousScreen, "medicalRecordId" to medRecordId).map { it.id }
}

/** Comments (diary entries) on medical data items. */
class MedicalDataRepository(private val endpoints: PatientEndpoints) {
    private val MedRecordType.path get() = name.lowercase()

    fun countMedicalData(withOffset: Boolean, type: MedRecordType, medicalDataId: Long) = endpoints.getMedicalDataComments(type.path, medicalDataId)
        .map { comments -> comments.map { it.copy(medicalDataId = medicalDataId, type = type.name) } }.keepAll().map { it.size }
    fun addMedicalDataComment(type: MedRecordType, medicalDataId: Long, madeAt: String, comment: String?, mood: String?, files: List<Long>?) =
        endpoints.addMedicalDataComment(type.path, medicalDataId, mapOf("madeAt" to madeAt, "comment" to comment, "mood" to mood, "files" to files))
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

/**
 * Keeps the entries made in the period ("day", "week", "month" or "year") starting on [periodStart]
 * (yyyy-MM-dd) as the only stored rows of [cls], and emits their count.
 */
private fun <M : MonitoredIndicatorRealmObject> Flowable<List<IndicatorResponseModel>>.inPeriod(
    period: String, periodStart: String, cls: Class<M>, row: (IndicatorResponseModel, Long) -> M,
): Flowable<Int> = map { entries ->
    val zone = ZoneId.systemDefault()
    val start = LocalDate.parse(periodStart.take(10))
    val end = when (period) {
        "day" -> start.plusDays(1)
        "week" -> start.plusWeeks(1)
        "month" -> start.plusMonths(1)
        else -> start.plusYears(1)
    }
    val range = start.atStartOfDay(zone).toInstant().toEpochMilli() until end.atStartOfDay(zone).toInstant().toEpochMilli()
    val rows = entries.map { row(it, millisOf(it.madeAt, zone)) }.filter { it.madeAt in range }
    store { it.delete(cls) { true }; it.insertOrUpdate(rows) }
    rows.size
}

/** Epoch millis of an API date: millis, an ISO instant or date-time, or a day. */
private fun millisOf(date: String, zone: ZoneId): Long = date.toLongOrNull()
    ?: runCatching { java.time.OffsetDateTime.parse(date).toInstant().toEpochMilli() }.getOrNull()
    ?: runCatching { java.time.LocalDateTime.parse(date).atZone(zone).toInstant().toEpochMilli() }.getOrNull()
    ?: LocalDate.parse(date.take(10)).atStartOfDay(zone).toInstant().toEpochMilli()

class WeightRepository(private val endpoints: PatientEndpoints) {
    fun countWeights(withOffset: Boolean, period: String, periodStart: String) = endpoints.getWeights()
        .inPeriod(period, periodStart, WeightModel::class.java) { e, madeAt -> WeightModel(e.id, madeAt, e.value) }
    fun addWeight(madeAt: String, value: Double) = endpoints.addWeight(mapOf("madeAt" to madeAt, "value" to value))
    fun updateWeight(weightId: Long, madeAt: String, value: Double) = endpoints.updateWeight(weightId, mapOf("madeAt" to madeAt, "value" to value))
    fun deleteWeight(weightId: Long) = endpoints.deleteWeight(weightId).drop(WeightModel::class.java) { it.id == weightId }
}

class PressureRepository(private val endpoints: PatientEndpoints) {
    fun countPressures(withOffset: Boolean, period: String, periodStart: String) = endpoints.getPressures()
        .inPeriod(period, periodStart, PressureModel::class.java) { e, madeAt -> PressureModel(e.id, madeAt, e.valueTop, e.valueBottom) }
    fun addPressure(madeAt: String, valueTop: Int, valueBottom: Int) =
        endpoints.addPressure(mapOf("madeAt" to madeAt, "valueTop" to valueTop, "valueBottom" to valueBottom))
    fun updatePressure(pressureId: Long, madeAt: String, valueTop: Int, valueBottom: Int) =
        endpoints.updatePressure(pressureId, mapOf("madeAt" to madeAt, "valueTop" to valueTop, "valueBottom" to valueBottom))
    fun deletePressure(pressureId: Long) = endpoints.deletePressure(pressureId).drop(PressureModel::class.java) { it.id == pressureId }
}
