/*
 * Shows one GarneZoRecordModel entry on a details screen. The fragment finds its views, then on
 * each start the view model reads the entry, its clinic, its doctor and its signatures from the
 * default Realm. The view model then pushes them field by field into the fragment and the
 * appointment delegate. The edit menu and document taps act on the record from the last render,
 * and signature taps fetch a validation URL through the facade.
 */
package garnezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.DigitalSignatureModel
import me.ondoc.data.models.DoctorModel
import me.ondoc.data.models.GarneZoRecordModel
import me.ondoc.patient.R
import me.ondoc.patient.data.models.vm.MiniClinicViewModel
import me.ondoc.patient.data.models.vm.MiniDoctorViewModel
import org.koin.android.ext.android.inject
import patient.api.facade.PatientApiFacade
import screens.ScreenState

class GarneZoDetailsFragment : MedDataDetailsBaseFragment() {
    /**
     * Built with the fragment itself, so the view model can write into its views and read its
     * strings.
     */
    override val medDataViewModel = GarneZoDetailsViewModel(this)
    private val facade: PatientApiFacade by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_garnezo_details, container, false).apply {
            filesAdapter = null // a new list view needs a new adapter
            titleView = findViewById(R.id.d_title)
            dateView = findViewById(R.id.d_date)
            sourceView = findViewById(R.id.d_source)
            photoView = findViewById(R.id.d_photo)
            consultationTypeView = findViewById(R.id.d_consultation_type)
            containerLayout = findViewById(R.id.d_container)
            appointmentView = findViewById(R.id.d_appointment)
            diagnosisView = findViewById(R.id.d_diagnosis)
            mkbView = findViewById(R.id.d_mkb)
            complaintsHeaderView = findViewById(R.id.d_complaints_h)
            complaintsView = findViewById(R.id.d_complaints)
            caseHistoryHeaderView = findViewById(R.id.d_case_history_h)
            caseHistoryView = findViewById(R.id.d_case_history)
            conclusionHeaderView = findViewById(R.id.d_conclusion_h)
            conclusionView = findViewById(R.id.d_conclusion)
            recommendationsHeaderView = findViewById(R.id.d_recommendations_h)
            recommendationsView = findViewById(R.id.d_recommendations)
            filesHeaderView = findViewById(R.id.d_files_h)
            filesRecyclerView = findViewById(R.id.d_files)
            addCommentsView = findViewById(R.id.d_comments)
            digitalSignaturesContainer = findViewById(R.id.d_signatures)
            connectionsView = findViewById(R.id.d_connections)
        }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView, so render always finds the views it writes into.
        medDataViewModel.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val record = medDataViewModel.record
        // record stays null until something is rendered, and until then the edit item goes to the
        // default handling.
        if (item.itemId != R.id.menu_edit || record == null) return super.onOptionsItemSelected(item)
        openEditRecord(record.type, record.id)
        return true
    }

    /**
     * A tap in the files list is treated as a tap on the document with that file id.
     */
    override fun onItemClick(item: Long) = onDocumentClick(item)

    override fun onDocumentClick(documentId: Long) {
        val file = medDataViewModel.record?.files?.firstOrNull { it.id == documentId }
        val url = file?.url
        // A missing record, an unknown file id or a file without a URL all show the not-found
        // error.
        if (file == null || url == null) showError(R.string.document_not_found) else downloadFile(file.name, url)
    }

    override fun onDigitalSignatureClick(digitalSignatureId: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The blocking lookup runs on IO, and the URL is opened or the error shown back on the
            // lifecycle scope's main thread.
            runCatching { withContext(Dispatchers.IO) { facade.getValidateUrl(digitalSignatureId).blockingFirst() } }
                .onSuccess(::openUrl)
                .onFailure { showError(error = it) }
        }
    }
}

/**
 * Everything one render needs: the record, its clinic and doctor when they are found, and the
 * signatures tied to it.
 */
class GarneZoDetailsState(
    val record: GarneZoRecordModel, val clinic: ClinicModel?, val doctor: DoctorModel?, val signatures: List<DigitalSignatureModel>,
) : ScreenState

/** Reads the entry from the store each time the screen starts (so edits made elsewhere show on return). */
class GarneZoDetailsViewModel(private val view: GarneZoDetailsFragment) : MedDataViewModel<GarneZoDetailsState>(view) {
    /**
     * Realm instances are bound to the thread that opens them, so start must run on the thread
     * that builds the fragment.
     */
    private val realm = Realm.getDefaultInstance()
    /**
     * Set by render and read by the edit menu and document taps.
     */
    var record: GarneZoRecordModel? = null
        private set

    fun start() {
        val record = realm.findFirst(GarneZoRecordModel::class.java) { it.id == medicalDataId }
            ?: return view.onLoadingStateChanged(false, NoSuchElementException(view.getString(R.string.record_not_found)))
        // Clinic and doctor are looked up only when the record has their ids. Signatures are
        // filtered in memory, from all stored ones, by the record's id.
        render(GarneZoDetailsState(
            record,
            record.clinicId?.let { ClinicModel.findById(realm, it) },
            record.doctorId?.let { DoctorModel.findById(realm, it) },
            realm.findAll(DigitalSignatureModel::class.java).filter { it.medicalDataId == record.id },
        ))
        // Loading ends without an error only after render has filled the views.
        view.onLoadingStateChanged(false, null)
    }

    override fun render(state: GarneZoDetailsState) {
        val record = state.record
        this.record = record
        medDataAppointmentDelegate.apply {
            doctorId = record.doctorId
            clinicId = record.clinicId
            // Booking is offered only when the record allows it and names a doctor or a clinic.
            // For example, canMakeAppointment true with both ids null gives false.
            canStartAppointment = record.canMakeAppointment && (doctorId != null || clinicId != null)
            canStartChat = record.canChat
        }
        with(view) {
            setTitle(record.title)
            showDate(record.date)
            setSource(record.source, record.patient)
            setDoctor(state.doctor?.run {
                // Only the first specialization's name is shown, and a doctor with none shows
                // null.
                MiniDoctorViewModel(id, fullName, specializations.firstOrNull()?.name)
            })
            setClinic(state.clinic?.run { MiniClinicViewModel(id, name, address) })
            setConsultationType(record.consultationType, record.serviceName)
            setDiagnosis(record.diagnosis)
            setMkb(record.mkb?.getComplexTitle())
            setComplaints(record.complaints)
            setCaseHistory(record.caseHistory)
            setConclusion(record.conclusion)
            setRecommendations(record.recommendations)
            setFiles(record.files)
            addCommentsView?.recordType = record.type
            setCanComment(record.canComment)
            // Cleared first, so repeated starts do not pile up duplicate signature views.
            digitalSignaturesContainer?.removeAllViews()
            state.signatures.forEach(::addDigitalSignature)
            setConnections(record.connectionsAvailable, record.connections)
            setEditable(record.canEdit)
        }
    }
}
