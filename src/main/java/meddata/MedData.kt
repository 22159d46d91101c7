/*
 * Two delegates that screens expose through the two interfaces. GoToMedDataDetailsDelegate
 * forwards a details request unchanged to its navigation view. MedDataAppointmentDelegate keeps
 * doctor and clinic ids, either of which may be null, and sends them as a map when booking.
 */
package meddata

import me.ondoc.data.models.MedRecordType
import medviews.MedDataNavigationView

interface MedDataDetailsView {
    val goToMedDataDetailsDelegate: GoToMedDataDetailsDelegate
}

interface MedDataAppointmentView {
    val medDataAppointmentDelegate: MedDataAppointmentDelegate
}

class GoToMedDataDetailsDelegate(private val view: MedDataNavigationView) {
    fun goToMedDataDetails(medicalDataId: Long, medicalRecordId: Long, type: MedRecordType) =
        view.openMedRecordDetails(medicalDataId, medicalRecordId, type)
}

/** Whether a visit can be booked from the record shown, and with whom. */
class MedDataAppointmentDelegate(private val view: medviews.MedDataAppointmentView) {
    var canStartAppointment = false
    var canStartChat = false
    var doctorId: Long? = null
    var clinicId: Long? = null

    fun startAppointment() = view.bookAppointment(hashMapOf<String, Any?>("doctorId" to doctorId, "clinicId" to clinicId))
}
