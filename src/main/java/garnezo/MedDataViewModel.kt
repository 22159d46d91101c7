/*
 * Keeps the ids of the medical record entry a details screen works on and builds the appointment
 * and go-to-details delegates from that screen's fragment. The extension below gives the booking
 * subtitle only while the state is loading.
 */
package garnezo

import me.ondoc.patient.R
import meddata.GoToMedDataDetailsDelegate
import meddata.MedDataAppointmentDelegate
import screens.ScreenState

abstract class MedDataViewModel<V : ScreenState>(view: MedDataDetailsBaseFragment) : GarneZoView<V> {
    override val medDataAppointmentDelegate = MedDataAppointmentDelegate(view)
    override val goToMedDataDetailsDelegate = GoToMedDataDetailsDelegate(view)

    /**
     * -1 means the id has not been set yet. The property setters are private, so only
     * setMedicalDataId and setMedicalRecordId change these.
     */
    var medicalDataId = -1L
        private set
    var medicalRecordId = -1L
        private set

    fun setMedicalDataId(medicalDataId: Long) {
        this.medicalDataId = medicalDataId
    }

    fun setMedicalRecordId(medicalRecordId: Long) {
        this.medicalRecordId = medicalRecordId
    }
}

/** The subtitle the details screen shows while a booking starts. */
val GarneZoViewModel.GarneZoState.description: Int?
    get() = if (isLoading) R.string.booking_in_progress else null
