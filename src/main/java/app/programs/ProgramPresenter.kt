/*
 * Drives the screen for one program. It loads program details through the API, then renders the
 * program, its clinic, its certificate and its purchase options from data stored in the default
 * Realm. The program ID arrives through setProgramId or onNext, and onComplete re-renders with
 * updateView; start also re-renders each time, while the network load runs only on the first
 * viewIsReady. updateView fills clinicId and canBuyCertificate, which the clinic and purchase
 * actions use later, and destroy closes the Realm.
 */
package app.programs

import processing.DataProcessor

import mvp.BasePresenter
import mvp.observe

import io.realm.Realm

import me.ondoc.data.models.CertificateDoctorOnlineModel
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.FamilyUserModel
import me.ondoc.data.models.ProgramClinicGroupModel
import me.ondoc.data.models.ProgramModel
import me.ondoc.data.models.ProgramSaleSettingsModel
import me.ondoc.patient.data.models.toPurchaseList

import user.UserIdProvider

import usecases.PatientApi

import phone.formatPhone

class ProgramPresenter<View : ProgramView>(
    private val userLoggedIdProvider: UserIdProvider,
    private val usecases: PatientApi,
    processor: DataProcessor
) : BasePresenter<View, Long>(processor), ProgramContract<View> {

    private var programId: Long = -1
    /**
     * Stays -1 until updateView finds the program, so a callback request before that opens clinic
     * -1.
     */
    private var clinicId: Long = -1
    private var canBuyCertificate = true

    private val realm = lazy { Realm.getDefaultInstance() }

    // A family user without a stored access level counts as having edit access
    private val financesEditAccess = lazy {
        (FamilyUserModel.findById(realm.value, userLoggedIdProvider.getUserId())?.financesAccessLevel ?: "edit") == "edit"
    }

    private fun showInitialState() {
        // Throws if called while no view is bound.
        with(view!!) {
            showClinicChat(jsonConfig.isClinicChatEnabled)
            showInfoSection(true)
            showCallSection(true)
        }
    }

    /**
     * Returns without changes when no view is bound or the program is not yet in Realm, for
     * example before the first load completes.
     */
    @Synchronized
    private fun updateView() {
        val programView = view ?: return

        val program = ProgramModel.findById(realm.value, programId) ?: return
        val programSaleSettings = ProgramSaleSettingsModel.findById(realm.value, programId)
        val certificate = CertificateDoctorOnlineModel.getByProgramId(realm.value, programId)

        clinicId = program.clinicId
        val clinic = ClinicModel.findById(realm.value, clinicId)
        canBuyCertificate = program.canBuyCertificate

        with(programView) {
            showClinic(clinicId)
            // Chat is enabled only when the clinic allows it for all users; a missing clinic
            // disables both chat and callback.
            setChatAvailable(clinic?.chatAllowedUsers == "all")
            showPhone(clinic?.phone.formatPhone())
            setCallbackAvailable(clinic?.isAllowCallback == true)
            setName(program.name)
            showImage(program.image)
            showDescription(program.description)
            showFiles(program.files)
            showServices(program.services)
            showRules(program.rules)

            setCertificateExists(certificate != null)

            // With a certificate, only its own clinic group is shown; otherwise all groups linked
            // to the program are shown.
            if (certificate != null) {
                setNumber(certificate.number)
                showExpirationDate(certificate.expiredTime)
                showClinicGroups(listOf(certificate.clinicGroup))
            } else {
                showClinicGroups(ProgramClinicGroupModel.getAllByProgramId(realm.value, programId).map { it.clinicGroup }.toList())
            }

            showPurchaseList(programSaleSettings, certificate)

            setHasUnactivatedCertificate(certificate?.hasUncompletedActivation == true)
        }
    }

    fun showPurchaseList(
        saleSettings: ProgramSaleSettingsModel?,
        certificateModel: CertificateDoctorOnlineModel?
    ) {
        // Purchases are offered only when there is no certificate and sale settings exist; a null
        // purchase list becomes empty.
        val options = if (certificateModel == null && saleSettings != null) {
            saleSettings.toPurchaseList()
                ?: emptyList()
        } else {
            emptyList()
        }

        view?.showPurchases(options)
    }

    override fun setProgramId(programId: Long) {
        this.programId = programId
    }

    override fun onProgramIdReceived(programId: Long) {
        this.programId = programId
    }

    override fun onNext(t: Long) {
        onProgramIdReceived(t)
    }

    override fun onComplete() {
        super.onComplete()
        updateView()
    }

    override fun openProgramDetails() {
        // -1 is the unset ID, so nothing opens before an ID is received.
        if (programId != -1L) {
            view?.openProgram(programId)
        }
    }

    override fun onFileSelected(selectedFileId: Long) {
        // Only the selected file is passed as the list to browse.
        view?.openFiles(selectedFileId, longArrayOf(selectedFileId))
    }

    override fun onPerformRequestClinicCallBack() {
        view?.openClinic(clinicId)
    }

    override fun onPurchase(purchaseType: Int) {
        view?.openPurchase(
            programId,
            getFinancesEditAccess(),
            canBuyCertificate
        )
    }

    override fun showCertificateActivation() {
        val certificate =
            CertificateDoctorOnlineModel.getUncompletedActivationCertificateByProgramId(realm.value, programId)

        if (certificate != null) {
            view?.showUncompletedActivation(
                certificate.programId,
                certificate.clinicGroup?.id,
                certificate.id
            )
        }
    }

    override fun destroy() {
        realm.value.close()
        super.destroy()
    }

    fun getFinancesEditAccess(): Boolean {
        return financesEditAccess.value
    }

    override fun loadProgramDetails() {
        view?.showProgress()
        addDisposable(
            observe(
                usecases.getProgramDetails(
                    programId = programId
                ), trigger = this
            )
        )
    }

    override fun viewIsReady(isFirstStart: Boolean) {
        super.viewIsReady(isFirstStart)
        showInitialState()
        // Details are fetched from the network only on the first start; later starts rely on start
        // redrawing from Realm.
        if (isFirstStart) {
            loadProgramDetails()
        }
    }

    override fun start() {
        super.start()
        updateView()
    }
}
