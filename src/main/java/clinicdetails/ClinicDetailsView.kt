package clinicdetails

import mvp.BaseView

import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.FileModel
import me.ondoc.patient.data.models.vm.MiniDoctorViewModel

interface ClinicDetailsView : BaseView {

    /**
     * States passed to setViewState: Empty carries nothing, Shown carries a link.
     */
    sealed interface ViewState {

        object Empty : ViewState

        data class Shown(val link: String) : ViewState
    }

    fun showFile(file: FileModel)

    fun openUri(uri: String)

    /**
     * Unlike programId, clinicIdForProgram may be null.
     */
    fun openProgram(programId: Long, clinicIdForProgram: Long?)

    fun showMessage(message: Int)

    fun openUrl(url: String)

    fun showTitles(titles: List<String>)

    /**
     * Установить видимость кнопки вызова врача
     */
    fun setCallVisible(visible: Boolean)

    /**
     * Открыть клинику.
     */
    fun openClinic(clinicId: Long)

    /**
     * Nullable counterpart of openClinic.
     */
    fun openClinicById(clinicId: Long?)

    /**
     * Opens files by id, with selectedId passed apart from the full fileIds array.
     */
    fun openFiles(selectedId: Long, fileIds: LongArray)

    /**
     * Заполняет информацию [clinic] в описание клиники.
     */
    fun showClinic(clinic: ClinicModel, isAvailableOther: Boolean)

    /**
     * Показать видимость содержимого
     */
    fun setContentVisible(visible: Boolean)

    /**
     * Заполянет поле с телефоном.
     */
    fun showPhone(phone: String)

    /**
     * Заполняет поле списком услуг.
     */
    fun showServices(services: String, servicesAsHtml: String)

    /**
     * Установить лицензию.
     */
    fun showCertificate(certificateNumber: String, endDate: String, dateOfBirthOwner: String, ownerFullName: String)

    /**
     * Call availability is passed alongside the doctor rather than taken from the view model.
     */
    fun showDoctor(doctorViewModel: MiniDoctorViewModel, isCallAvailable: Boolean)

    /**
     * Установить кнопки, которые должны показываться.
     * @param emergencyCall Требуется ли кнопка для экстренного вызова
     * @param appointmentCall Требуется ли кнопка для записи к врачу
     * @param callback Требуется ли кнопка для обратного звонка
     * @param dispatchCenterChat Требуется ли кнопка для обращения в диспетчерский центр.
     */
    fun setCallOptions(
            emergencyCall: Boolean,
            appointmentCall: Boolean,
            callback: Boolean,
            dispatchCenterChat: Boolean,
            buyTravelingPolicy: Boolean,
            pharmacy: Boolean,
            buyTravelingPolicyWithUrl: Boolean,
            appointmentDoctorCall: Boolean,
            chat: Boolean)

    /**
     * Установить диспетчерский телефон
     */
    fun showDispatcherPhone(dispatcherPhone: String)

    /**
     * Takes a main and an additional phone, unlike showPhone.
     */
    fun showPhones(phone: String, additionalPhone: String)

    fun showDocuments(documents: List<FileModel>)

    /**
     * Показать состояние экрана
     * @param state состояние экрана
     * @see ViewState
     */
    fun setViewState(state: ViewState)

    /**
     * Progress visibility is set apart from setContentVisible and setViewState.
     */
    fun setProgressVisible(visible: Boolean)
}
