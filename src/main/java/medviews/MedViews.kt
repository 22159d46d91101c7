/*
 * Declares small view contracts for the parts of a medical record's detail screen, one interface
 * per part, so a screen implements only the parts it shows. Most are single setters taking
 * nullable values, so a part can be cleared or left empty. The comments, edit, appointment and
 * navigation contracts instead ask the view to open another screen, identified by the record's id
 * and MedRecordType.
 */
package medviews

import me.ondoc.data.models.DigitalSignatureModel
import me.ondoc.data.models.FileModel
import me.ondoc.data.models.MedRecordType
import me.ondoc.data.models.PatientModel
import me.ondoc.data.models.local.LocalGarneZoRecordModel
import me.ondoc.patient.data.models.vm.MiniClinicViewModel
import me.ondoc.patient.data.models.vm.MiniDoctorViewModel

interface MedDataTitleView {
    fun setTitle(title: String?)
    /**
     * Progress and failure arrive in one call; a null error means the load has not failed.
     */
    fun onLoadingStateChanged(isInProgress: Boolean, error: Throwable?)
}

interface MedDataDateView { fun showDate(date: Long?) }

/**
 * The source text is required, while the patient may be null.
 */
interface MedDataSourceView { fun setSource(source: String, patient: PatientModel?) }

interface MedDataClinicView { fun setClinic(clinic: MiniClinicViewModel?) }

interface MedDataDoctorView { fun setDoctor(doctor: MiniDoctorViewModel?) }

interface MedDataConsultationTypeView { fun setConsultationType(consultationType: String?, serviceName: String?) }

interface MedDataDiagnosisView { fun setDiagnosis(diagnosis: String?) }

interface MedDataMkbView { fun setMkb(mkbName: String?) }

interface MedDataComplaintsView { fun setComplaints(complaints: String?) }

interface MedDataCaseHistoryView { fun setCaseHistory(caseHistory: String?) }

interface MedDataConclusionView { fun setConclusion(conclusion: String?) }

interface MedDataRecommendationsView { fun setRecommendations(recommendations: String?) }

interface MedDataFilesView { fun setFiles(files: List<FileModel>) }

interface MedDataCommentsView {
    fun setCanComment(canComment: Boolean)
    /**
     * canComment goes along with the id and type, so the list screen gets the same permission that
     * setCanComment reported.
     */
    fun openCommentsList(medicalDataId: Long, type: MedRecordType, canComment: Boolean)
    fun openAddComment(medicalDataId: Long, type: MedRecordType)
}

interface MedDataSignaturesView { fun addDigitalSignature(digitalSignatureModel: DigitalSignatureModel?) }

interface MedDataConnectionsView { fun setConnections(isAvailable: Boolean, connections: List<LocalGarneZoRecordModel>) }

interface MedDataEditView {
    fun setEditable(canEdit: Boolean)
    fun openEditRecord(medRecordType: MedRecordType, medicalDataId: Long)
}

/**
 * The arguments are an untyped map, so keys and value types are agreed only between the caller and
 * the implementation.
 */
interface MedDataAppointmentView { fun bookAppointment(args: HashMap<String, Any?>) }

/**
 * Both the medical data id and the record id are needed to open the details.
 */
interface MedDataNavigationView { fun openMedRecordDetails(medicalDataId: Long, medicalRecordId: Long, medRecordType: MedRecordType) }
