/*
 * Contracts between program presenters and their views. ProgramActivity passes the program id in
 * before attaching. User actions on files, callbacks, purchases and certificate activation come
 * back through the listed calls.
 */
package app.programs

import me.ondoc.patient.data.models.vm.DoctorsOnlineProgramLimitsAndOptionsViewModel
import me.ondoc.platform.config.JsonConfig
import mvp.BaseContract
import mvp.BaseListView
import org.koin.java.KoinJavaComponent

interface ProgramContract<View : ProgramView> : BaseContract<View> {
    fun setProgramId(programId: Long)
    fun onProgramIdReceived(programId: Long)
    fun loadProgramDetails()
    fun openProgramDetails()
    fun onFileSelected(selectedFileId: Long)
    fun onPerformRequestClinicCallBack()
    fun onPurchase(purchaseType: Int)
    fun showCertificateActivation()
}

interface ProgramLimitsContract {
    fun setProgramId(programId: Long)
}

/**
 * The limits screen needs only list behaviour, with each item holding one option's name, limit and
 * remaining count.
 */
interface DoctorsOnlineProgramLimitsView : BaseListView<DoctorsOnlineProgramLimitsAndOptionsViewModel>

/** The app's configuration, which ProgramPresenter reads for the clinic chat switch. */
internal val jsonConfig: JsonConfig get() = KoinJavaComponent.get(JsonConfig::class.java)
