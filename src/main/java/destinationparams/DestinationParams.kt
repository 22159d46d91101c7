package destinationparams

import me.ondoc.patient.core.navigation.Destination

sealed class DestinationParams {
    sealed class Booking : DestinationParams() {
        sealed class Appointment : Booking() {
            /** Booked from the medical record [medicalRecordId]; the flow returns to [destination]. */
            data class WithMedicalRecord(val destination: Destination, val medicalRecordId: Long) : Appointment()
        }
    }
}
