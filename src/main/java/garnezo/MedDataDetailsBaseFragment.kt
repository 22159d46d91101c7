/*
 * Shows the details of one medical record and fills its sections from view-model callbacks. The
 * fragment implements many small view interfaces, and each setter writes into an optional view
 * that a subclass assigns; a setter does nothing when its view is null. Record ids come from the
 * arguments in onCreate and go to the abstract medDataViewModel. A separate GarneZoViewModel,
 * built from a Destination parcelable in the arguments, is collected while the view exists.
 * Doctor, clinic and appointment-button rows are added to and removed from containerLayout at
 * runtime, and View tags are used to find the rows that already exist.
 */
package garnezo

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.ItemClickListener

import appinfo.fileProviderAuthority

import appointment.AppointmentIds
import appointment.AppointmentLayouts

import base.BaseFragment

import clinic.MiniClinicCallbacks
import clinic.MiniClinicViewHolder

import common.CommonStrings

import connections.RecordConnectionsCallbacks
import connections.RecordLinksView

import dates.dateFormatter

import destroyable.Destroyable

import doctor.MiniDoctorCallbacks
import doctor.MiniDoctorViewHolder

import download.FileDownloadView
import download.FileDownloader

import files.FilesAdapter

import formatting.toUiDateTime

import images.loadImage

import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import logging.logDebug

import me.ondoc.data.models.DigitalSignatureModel
import me.ondoc.data.models.FileModel
import me.ondoc.data.models.HumanGender
import me.ondoc.data.models.MedRecordType
import me.ondoc.data.models.PatientModel
import me.ondoc.data.models.local.LocalGarneZoRecordModel
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.data.models.goToAddEditMedRecordByType
import me.ondoc.patient.data.models.goToMedRecordDetailsByType
import me.ondoc.patient.data.models.thumbUri
import me.ondoc.patient.data.models.vm.MiniClinicViewModel
import me.ondoc.patient.data.models.vm.MiniDoctorViewModel
import me.ondoc.platform.config.JsonConfig
import me.ondoc.platform.ui.widgets.AddCommentsView
import me.ondoc.platform.ui.widgets.MedRecordConnectionsView
import me.ondoc.platform.ui.widgets.MedRecordConsultationTypeView

import medviews.MedDataAppointmentView
import medviews.MedDataCaseHistoryView
import medviews.MedDataClinicView
import medviews.MedDataCommentsView
import medviews.MedDataComplaintsView
import medviews.MedDataConclusionView
import medviews.MedDataConnectionsView
import medviews.MedDataConsultationTypeView
import medviews.MedDataDateView
import medviews.MedDataDiagnosisView
import medviews.MedDataDoctorView
import medviews.MedDataEditView
import medviews.MedDataFilesView
import medviews.MedDataMkbView
import medviews.MedDataNavigationView
import medviews.MedDataRecommendationsView
import medviews.MedDataSignaturesView
import medviews.MedDataSourceView
import medviews.MedDataTitleView

import menus.MenuRes

import nav.Navigator

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import results.onFragmentResult
import results.setResultCanceled
import results.setResultOk

import routing.Router
import routing.canNavigateToProfiles

import sections.setSectionText

import settings.DateTimeSettings

import signature.DigitalSignatureCallbacks
import signature.DigitalSignatureViewHolder

import ui.DimenRes
import ui.DrawableRes
import ui.FormatHelper
import ui.StringRes

import utils.openFile
import utils.openUri
import utils.resultCodeFinish
import utils.resultCodeRefresh

import viewext.clear
import viewext.hide
import viewext.setMarginBottomRes
import viewext.setMarginTopRes
import viewext.setTextAccessibilityFriendly
import viewext.show

abstract class MedDataDetailsBaseFragment : BaseFragment(),
    MedDataTitleView,
    MiniClinicCallbacks,
    MiniDoctorCallbacks,
    DigitalSignatureCallbacks,
    FileDownloadView,
    MedDataDateView,
    MedDataSourceView,
    MedDataClinicView,
    MedDataDoctorView,
    MedDataConsultationTypeView,
    MedDataDiagnosisView,
    MedDataMkbView,
    MedDataComplaintsView,
    MedDataCaseHistoryView,
    MedDataConclusionView,
    MedDataRecommendationsView,
    MedDataFilesView,
    MedDataCommentsView,
    RecordLinksView,
    MedDataSignaturesView,
    MedDataConnectionsView,
    RecordConnectionsCallbacks,
    MedDataEditView,
    ItemClickListener<Long>,
    MedDataAppointmentView,
    MedDataNavigationView {

    private val dateTimeSettings: DateTimeSettings by inject()
    private val jsonConfig: JsonConfig by inject()
    /**
     * Lazy and built with requireContext(), so it must first be used while the fragment is
     * attached; subscribeToViewModel reaches it only when a view state arrives.
     */
    private val formatHelper: FormatHelper by lazy { FormatHelper(requireContext()) }
    val router: Router by inject()
    val navigator: Navigator<Destination> by inject(Destination.qualifier)
    /**
     * Koin builds this on first access with the Destination read from the arguments. A missing or
     * null parcelable throws here through error(), so the first read of detailsViewModel (in
     * subscribeToViewModel or bookAppointment) fails instead of the fragment opening.
     */
    val detailsViewModel: GarneZoViewModel by viewModel {
        val bundle = requireArguments()
        // API 33 and above use the typed getParcelable overload; older versions fall back to the
        // untyped call.
        val destination: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("DESTINATION_KEY", Destination::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("DESTINATION_KEY")
        }
        parametersOf(destination ?: error("No required Parcelable for key: DESTINATION_KEY in the bundle: $bundle"))
    }
    /**
     * Lazy, so it captures activity on first download rather than at construction. The fragment is
     * passed as the third argument, and it implements FileDownloadView.
     */
    val fileDownloader: FileDownloader by lazy { FileDownloader(CommonStrings.app_name, activity, this) }

    /**
     * The view references below are open and null by default. A subclass assigns the ones its
     * layout has, and every setter that uses them returns early on null.
     */
    open var titleView: TextView? = null
    open var dateView: TextView? = null
    open var sourceView: TextView? = null
    open var photoView: ImageView? = null
    open var consultationTypeView: MedRecordConsultationTypeView? = null
    open var containerLayout: LinearLayout? = null
    open var appointmentView: TextView? = null
    open var conclusionHeaderView: TextView? = null
    open var conclusionView: TextView? = null
    open var mkbView: TextView? = null
    open var diagnosisView: TextView? = null
    open var complaintsHeaderView: TextView? = null
    open var complaintsView: TextView? = null
    open var caseHistoryView: TextView? = null
    open var caseHistoryHeaderView: TextView? = null
    open var recommendationsHeaderView: TextView? = null
    open var recommendationsView: TextView? = null
    open var filesHeaderView: TextView? = null
    open var filesRecyclerView: RecyclerView? = null
    open var filesAdapter: FilesAdapter? = null
    open var addCommentsView: AddCommentsView? = null

    /**
     * Read from the arguments in onCreate and then fixed. -1 remains only when the fragment has no
     * arguments, because Bundle.getLong returns 0 for a missing key.
     */
    var medicalDataId: Long = -1L
        private set
    var medicalRecordId: Long = -1L
        private set
    open var digitalSignaturesContainer: ViewGroup? = null
    open var connectionsView: MedRecordConnectionsView? = null

    /**
     * Subclasses supply this, and it must be usable by onCreate, which pushes the record ids into
     * it.
     */
    abstract val medDataViewModel: MedDataViewModel<*>

    abstract fun onDocumentClick(documentId: Long)
    abstract fun onDigitalSignatureClick(digitalSignatureId: Long)

    /**
     * The dialog gets an anonymous callback object that forwards both clicks to this fragment's
     * abstract handlers, so each subclass decides what a document or signature click does. The
     * dialog is shown on the child fragment manager without a tag.
     */
    override fun showDigitalSignatureActions(digitalSignatureId: Long) {
        val callbacks = object : SignatureActionsCallbacks {
            override fun onDocumentClick(documentId: Long) {
                this@MedDataDetailsBaseFragment.onDocumentClick(documentId)
            }

            override fun onDigitalSignatureClick(digitalSignatureId: Long) {
                this@MedDataDetailsBaseFragment.onDigitalSignatureClick(digitalSignatureId)
            }
        }
        SignatureActionsDialog.newInstance(digitalSignatureId, callbacks).show(childFragmentManager, null)
    }

    /**
     * Keeps at most one doctor row in containerLayout, found again through the
     * MiniDoctorViewHolder stored in the row's tag. A non-null doctor reuses or creates the row
     * and binds it. Null destroys the row and removes it.
     */
    override fun setDoctor(doctor: MiniDoctorViewModel?) {
        val containerLayout: ViewGroup = containerLayout ?: return
        var viewHolder: MiniDoctorViewHolder? = null

        if (doctor != null) {
            for (view in containerLayout.children) {
                // If several rows carry the tag, the last one found wins.
                if (view.tag is MiniDoctorViewHolder) {
                    viewHolder = view.tag as MiniDoctorViewHolder
                }
            }

            if (viewHolder == null) {
                viewHolder = MiniDoctorViewHolder.create(requireActivity().layoutInflater, containerLayout)
                viewHolder!!.itemView.tag = viewHolder
                // The first child in an empty container gets the larger default top margin; later
                // rows get a quarter margin.
                if (containerLayout.childCount > 0) {
                    viewHolder.itemView.setMarginTopRes(DimenRes.margin_quarter)
                } else {
                    viewHolder.itemView.setMarginTopRes(DimenRes.margin_default)
                }
                viewHolder.itemView.setMarginBottomRes(DimenRes.margin_quarter)

                // Insert before the first button, or at the end when there is none
                val indexOfPaymentButtons: Int = containerLayout.children.indexOfFirst { it is Button }
                // indexOfFirst returns -1 when there is no Button, and addView appends at -1. For
                // example, with children [title, date, Button] the index is 2, so the doctor row
                // lands at 2 and the button moves to 3.
                containerLayout.addView(viewHolder.itemView, indexOfPaymentButtons)
            }

            viewHolder.onBind(doctor, this)
        } else {
            // Only the index of the last tagged row is removed, after its holder is destroyed if
            // it is Destroyable.
            var indexOfDoctor = -1
            containerLayout.children.forEachIndexed { index, it ->
                if (it.tag is MiniDoctorViewHolder) {
                    (it.tag as? Destroyable)?.destroy()
                    indexOfDoctor = index
                }
            }

            if (indexOfDoctor != -1) {
                containerLayout.removeViewAt(indexOfDoctor)
            }
        }
    }

    /**
     * Handles the clinic row the same way setDoctor handles the doctor row, and then may replace
     * the appointment button below it.
     */
    override fun setClinic(clinic: MiniClinicViewModel?) {
        val containerLayout: ViewGroup = containerLayout ?: return
        var viewHolder: MiniClinicViewHolder? = null

        if (clinic != null) {
            for (view in containerLayout.children) {
                if (view.tag is MiniClinicViewHolder) {
                    viewHolder = view.tag as MiniClinicViewHolder
                }
            }

            if (viewHolder == null) {
                viewHolder = MiniClinicViewHolder.create(requireActivity().layoutInflater, containerLayout)
                viewHolder!!.itemView.tag = viewHolder
                if (containerLayout.childCount > 0) {
                    viewHolder.itemView.setMarginTopRes(DimenRes.margin_quarter)
                } else {
                    viewHolder.itemView.setMarginTopRes(DimenRes.margin_default)
                }
                viewHolder.itemView.setMarginBottomRes(DimenRes.margin_quarter)

                val indexOfPaymentButtons: Int = containerLayout.children.indexOfFirst { it is Button }
                containerLayout.addView(viewHolder.itemView, indexOfPaymentButtons)
            }

            viewHolder.onBind(clinic, this)
        } else {
            var indexOfClinic = -1
            containerLayout.children.forEachIndexed { index, it ->
                if (it.tag is MiniClinicViewHolder) {
                    (it.tag as? Destroyable)?.destroy()
                    indexOfClinic = index
                }
            }

            if (indexOfClinic != -1) {
                containerLayout.removeViewAt(indexOfClinic)
            }
        }

        // This second null check runs after the clinic row has been updated, so the row changes
        // still apply when the button step is skipped.
        val appointmentContainer: LinearLayout = this.containerLayout ?: return

        // The button is rebuilt only when the delegate allows both starting an appointment and a
        // chat and a clinic is present. A null clinic leaves any existing button in place.
        if (medDataViewModel.medDataAppointmentDelegate.canStartAppointment && medDataViewModel.medDataAppointmentDelegate.canStartChat && clinic != null) {
            with(appointmentContainer) {
                // The first existing Button is removed so that repeated calls do not stack
                // appointment buttons.
                val indexOfOldButton = children.indexOfFirst { it is Button }
                if (indexOfOldButton != -1) {
                    removeViewAt(indexOfOldButton)
                }
            }

            // inflate with a root attaches the layout at the end of the container and returns the
            // container itself. The findViewById below therefore searches the whole container for
            // the first view with the button id.
            val view = requireActivity().layoutInflater.inflate(AppointmentLayouts.partial_button_mini_appointment, appointmentContainer)
            view.findViewById<View>(AppointmentIds.partial_btn_make_appointment).setOnClickListener {
                startAppointment()
            }
        }
    }

    /**
     * The progress state always follows isInProgress, and an error is shown only when one is
     * passed.
     */
    override fun onLoadingStateChanged(isInProgress: Boolean, error: Throwable?) {
        progressView().setInProgress(isInProgress)
        if (error != null) {
            showError(error = error)
        }
    }

    override fun openClinic(clinicId: Long) {
        // canNavigateToProfiles() decides between the Destination navigator and the older Router
        // screen, and it is checked again on every click.
        if (isProfileAvailable) {
            navigator.navigate(Destination.ClinicProfile(Destination.ClinicProfile.Args.ById(false, clinicId)))
        } else {
            router.navigate(Router.Screen.ClinicProfile(clinicId))
        }
    }

    override fun openDoctor(doctorId: Long) {
        if (isProfileAvailable) {
            navigator.navigate(Destination.DoctorProfile(doctorId))
        } else {
            router.navigate(Router.Screen.DoctorProfile(doctorId))
        }
    }

    override fun openMedDataDetails(medicalDataId: Long, medicalRecordId: Long, medRecordType: MedRecordType) {
        medDataViewModel.goToMedDataDetailsDelegate.goToMedDataDetails(medicalDataId, medicalRecordId, medRecordType)
    }

    override fun openMedRecordDetails(medicalDataId: Long, medicalRecordId: Long, medRecordType: MedRecordType) {
        navigator.goToMedRecordDetailsByType(medicalDataId, medicalRecordId, medRecordType)
    }

    override fun openEditRecord(medRecordType: MedRecordType, medicalDataId: Long) {
        navigator.goToAddEditMedRecordByType(medRecordType, medicalDataId)
    }

    override fun openCommentsList(medicalDataId: Long, type: MedRecordType, canComment: Boolean) {
        // The record type is sent as its enum ordinal, so reordering the MedRecordType constants
        // changes the value the comments screen receives.
        navigator.navigate(Destination.CommentsList(medicalDataId, type.ordinal, canComment))
    }

    override fun openAddComment(medicalDataId: Long, type: MedRecordType) {
        navigator.navigate(Destination.CommentAddEdit(medicalDataId, type.ordinal, null))
    }

    override fun setCanComment(canComment: Boolean) {
        addCommentsView?.setCanComment(canComment)
    }

    /**
     * Turning the options menu on is what makes onCreateOptionsMenu run. Without edit rights the
     * edit menu is never inflated.
     */
    override fun setEditable(canEdit: Boolean) {
        setHasOptionsMenu(canEdit)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuRes.edit, menu)
    }

    override fun setConsultationType(consultationType: String?, serviceName: String?) {
        consultationTypeView?.setConsultationType(consultationType, serviceName)
    }

    /**
     * This is final, and subclasses change the output through setDate. When
     * medicalCardIsTimeHidden is set, the epoch millis are converted to a LocalDateTime in the
     * configured zone and formatted with dateFormatter for that zone. Otherwise toUiDateTime
     * formats them. A null date, or a null formatted text, becomes an empty string.
     */
    final override fun showDate(date: Long?) {
        val formattedDate: String = if (date != null) {
            val text: String? = if (jsonConfig.medicalCardIsTimeHidden) {
                val zoneId: ZoneId = dateTimeSettings.zoneId()
                LocalDateTime.ofInstant(Instant.ofEpochMilli(date), zoneId).format(dateFormatter(zoneId))

            } else {
                Date(date).toUiDateTime(requireContext())
            }
            text ?: ""
        } else {
            ""
        }
        setDate(formattedDate)
    }

    /**
     * Only the exact strings "user", "clinic" and "doctor" show the source label; any other value
     * hides it. The photo is loaded only for "user".
     */
    override fun setSource(source: String, patient: PatientModel?) {
        val view = sourceView ?: return
        when (source) {
            "user" -> {
                view.setText(StringRes.med_record_source_patient)
                view.show()

                photoView?.let {
                    val photo = patient?.photo?.thumbUri
                    // A null patient or an unrecognised gender falls back to the neutral person
                    // placeholder.
                    val placeholder = when (patient?.gender) {
                        HumanGender.Female -> DrawableRes.uikit_profile_female
                        HumanGender.Male -> DrawableRes.uikit_profile_male
                        else -> DrawableRes.uikit_ic_abstract_person
                    }

                    it.loadImage(photo, placeholder)
                }
            }
            "clinic" -> {
                view.setText(StringRes.med_record_source_clinic)
                view.show()
            }
            "doctor" -> {
                view.setText(StringRes.created_by_specialist)
                view.show()
            }
            else -> view.hide()
        }
    }

    override fun setTitle(title: String?) {
        val view = titleView ?: return

        view.setTextAccessibilityFriendly(title)
    }

    open fun setDate(dateUi: String) {
        val view = dateView ?: return

        view.setTextAccessibilityFriendly(dateUi)
    }

    override fun setDiagnosis(diagnosis: String?) {
        // updateAppointmentVisibility is passed to setSectionText because the appointment view's
        // visibility comes from the diagnosis and mkb views. Both setDiagnosis and setMkb pass it,
        // so the result stays correct whichever one is called last.
        setSectionText(content = diagnosisView, text = diagnosis) {
            updateAppointmentVisibility()
        }
    }

    override fun setMkb(mkbName: String?) {
        setSectionText(content = mkbView, text = mkbName) {
            updateAppointmentVisibility()
        }
    }

    override fun bookAppointment(args: HashMap<String, Any?>) {
        // Uses the record id stored in onCreate, together with the caller's argument map.
        detailsViewModel.handle(BookAppointment(this.medicalRecordId, args))
    }

    fun startAppointment() {
        medDataViewModel.medDataAppointmentDelegate.startAppointment()
    }

    override fun openUrl(url: String) {
        // An empty URL shows an error instead. A non-empty URL is parsed and opened with no
        // further checks.
        if (url.isNotEmpty()) {
            requireActivity().openUri(Uri.parse(url))

        } else {
            showError(StringRes.error_examination_invalid_link)
        }
    }

    override fun addDigitalSignature(digitalSignatureModel: DigitalSignatureModel?) {
        val digitalSignaturesContainer = digitalSignaturesContainer ?: return

        // Each call adds one more signature row to the container, and a null model is passed
        // through unchanged.
        DigitalSignatureViewHolder.addTo(requireActivity().layoutInflater, digitalSignaturesContainer, digitalSignatureModel, this)
    }

    override fun setConnections(isAvailable: Boolean, connections: List<LocalGarneZoRecordModel>) {
        val view = connectionsView ?: return

        // The items are set even when the view stays hidden. The view is visible only when the
        // feature is available and the list is not empty.
        view.setItems(connections)
        view.isVisible = isAvailable && connections.isNotEmpty()
    }

    override fun setComplaints(complaints: String?) {
        setSectionText(complaintsHeaderView, complaintsView, complaints)
    }

    override fun setCaseHistory(caseHistory: String?) {
        setSectionText(caseHistoryHeaderView, caseHistoryView, caseHistory)
    }

    override fun setConclusion(conclusion: String?) {
        setSectionText(conclusionHeaderView, conclusionView, conclusion)
    }

    override fun setRecommendations(recommendations: String?) {
        setSectionText(recommendationsHeaderView, recommendationsView, recommendations)
    }

    override fun onFileDownloadStarted(fileName: String) {
        showMessage(message = context?.getString(StringRes.file_download_started, fileName))
    }

    fun downloadFile(fileName: String, fileUri: String) {
        fileDownloader.download(
            fileName,
            fileUri,
            "\u041c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u0430\u044f \u043a\u0430\u0440\u0442\u0430"
        )
    }

    /**
     * The layout manager, animator and adapter are created once, on the first non-empty list.
     */
    override fun setFiles(files: List<FileModel>) {
        val filesRecyclerView = filesRecyclerView ?: return
        if (files.isNotEmpty()) {
            if (this.filesAdapter == null) {
                filesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                filesRecyclerView.itemAnimator = DefaultItemAnimator()
                filesAdapter = FilesAdapter(requireContext(), this)
                filesRecyclerView.adapter = filesAdapter
            }

            filesRecyclerView.isVisible = true

        } else {
            // When the list is empty the recycler is hidden. An adapter that already exists still
            // gets the empty items below, which drops the old rows; if no adapter was ever
            // created, the call does nothing.
            filesRecyclerView.isVisible = false
        }

        filesAdapter?.setItems(FilesAdapter.createItems(files))

        // Runs last so that the header follows the recycler visibility set above.
        updateFilesVisibility()
    }

    override fun onFileDownloaded(file: File) {
        // The downloaded file is opened through the app's FileProvider authority with a chooser.
        context?.openFile(file, fileProviderAuthority(), StringRes.intent_chooser_title)
    }

    private val isProfileAvailable: Boolean get() = canNavigateToProfiles()

    override fun onDestroyView() {
        super.onDestroyView()

        // Only the comments view is destroyed here. The other view references keep pointing at the
        // old views until a subclass reassigns them.
        addCommentsView?.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ids must be read before the view model calls below, and before onViewCreated, where
        // initCommentsView uses medicalDataId.
        medicalDataId = arguments?.getLong("extra::med_data_id") ?: -1L
        medicalRecordId = arguments?.getLong("extra::med_record_id") ?: -1L

        if (logEnabled) {
            logDebug(loggerTag, "Showing consultation details for $medicalDataId $medicalRecordId")
        }

        medDataViewModel.setMedicalDataId(medicalDataId)
        medDataViewModel.setMedicalRecordId(medicalRecordId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        pleaseWaitController(true)
    }

    /**
     * The order matters. The comments view gets the id and callbacks and starts hidden before
     * subscribeToViewModel begins collecting.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCommentsView()

        connectionsView?.setCallbacks(this)

        addCommentsView?.isGone = true
        subscribeToViewModel()

        // A refresh result from a child screen is passed up as a finish result with its data, and
        // the host screen reloads. A finish result is passed up as canceled, and this screen
        // closes.
        onFragmentResult { resultCode, data, _ ->
            if (resultCode == resultCodeRefresh()) {
                setResultOk(resultCodeFinish(), data)
                hostScreen()?.reload()

            } else if (resultCode == resultCodeFinish()) {
                setResultCanceled(resultCodeFinish())
                close()
            }
        }
    }

    /**
     * Clears the title, the appointment view and the section headers. The section content views
     * are not cleared here.
     */
    open fun clearTextViews() {
        titleView?.clear()
        appointmentView?.clear()
        complaintsHeaderView?.clear()
        caseHistoryHeaderView?.clear()
        conclusionHeaderView?.clear()
        recommendationsHeaderView?.clear()
        filesHeaderView?.clear()
    }

    fun initCommentsView() {
        addCommentsView?.also {
            it.setMedicalDataId(medicalDataId)
            it.setAddCommentsCallbacks(this)
        } ?: return
    }

    /**
     * The appointment view is visible when either the diagnosis or the mkb view is VISIBLE. For
     * example, a GONE diagnosis and a VISIBLE mkb give a visible appointment view. If both views
     * are null, both flags are false and it is hidden.
     */
    open fun updateAppointmentVisibility() {
        val appointmentView = appointmentView ?: return
        val diagnosisExist = diagnosisView?.run { visibility == View.VISIBLE } ?: false
        val mkbExist = mkbView?.run { visibility == View.VISIBLE } ?: false

        appointmentView.isVisible = diagnosisExist || mkbExist
    }

    open fun updateFilesVisibility() {
        // A null recycler counts as hidden, so the header is hidden too.
        filesHeaderView?.isVisible = filesRecyclerView?.isVisible == true
    }

    /**
     * Both flows are collected in the view lifecycle scope. Collection stops in onDestroyView and
     * starts again when onViewCreated runs for a new view.
     */
    private fun subscribeToViewModel() {
        detailsViewModel.viewState
            .onEach { state ->
                formatHelper.setDescription(state.description)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        detailsViewModel.effects
            .onEach { effect ->
                when (effect) {
                    is GarneZoViewModel.Effect.ShowError -> showErrorMessage(effect.message, null)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
