package garnezo

import me.ondoc.patient.R
import meddata.GoToMedDataDetailsDelegate
import meddata.MedDataAppointmentDelegate
import screens.ScreenState

/**
 * Shows a medical record entry on a details screen: the screen passes the entry's ids, a subclass
 * loads the entry into a state [V] and renders it through the screen's section views.
 */
abstract class MedDataViewModel<V : ScreenState>(view: MedDataDetailsBaseFragment) : GarneZoView<V> {
    override val medDataAppointmentDelegate: MedDataAppointmentDelegate = MedDataAppointmentDelegate(view)
    override val goToMedDataDetailsDelegate: GoToMedDataDetailsDelegate = GoToMedDataDetailsDelegate(view)

    var medicalDataId: Long = -1L
        private set
    var medicalRecordId: Long = -1L
        private set

    fun setMedicalDataId(medicalDataId: Long) {
        this.medicalDataId = medicalDataId
    }

    fun setMedicalRecordId(medicalRecordId: Long) {
        this.medicalRecordId = medicalRecordId
    }
}

/** What the details screen says about a booking in progress (a string resource), or null when none is. */
val GarneZoViewModel.GarneZoState.description: Int?
    get() = if (isLoading) R.string.booking_in_progress else null
