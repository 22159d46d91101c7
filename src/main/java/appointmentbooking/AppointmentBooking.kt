/*
 * Starts appointment booking from a stored clinic or doctor. Each use case loads the model from
 * the default Realm by id, then wraps it with the destination parameters and the target
 * destination class into the first BookingStep.
 */
package appointmentbooking

import bookingflow.BookingStep
import destinationparams.DestinationParams
import io.realm.Realm
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.DoctorModel
import me.ondoc.patient.core.navigation.Destination

data class DestinationClassWrapper(val destinationClass: Class<out Destination>)

class StartAppointmentBookingFromClinicUseCase {
    fun execute(
        clinicId: Long,
        clinicType: String?,
        serviceCode: String?,
        kClass: DestinationClassWrapper,
        destinationParams: DestinationParams,
    ): BookingStep<*, *, *> {
        // Found by id in the default Realm; a missing id throws NoSuchElementException, so no step
        // is built for it.
        val clinic = Realm.getDefaultInstance().use { ClinicModel.findById(it, clinicId) }
            ?: throw NoSuchElementException("Clinic $clinicId is not available for booking")
        return BookingStep.Clinic(clinic, destinationParams, kClass)
    }
}

class StartAppointmentBookingFromDoctorUseCase {
    fun execute(doctorId: Long, kClass: DestinationClassWrapper, destinationParams: DestinationParams): BookingStep<*, *, *> {
        val doctor = Realm.getDefaultInstance().use { DoctorModel.findById(it, doctorId) }
            ?: throw NoSuchElementException("Doctor $doctorId is not available for booking")
        return BookingStep.Doctor(doctor, destinationParams, kClass)
    }
}
