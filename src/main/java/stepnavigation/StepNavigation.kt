package stepnavigation

import bookingflow.BookingStep
import me.ondoc.patient.core.navigation.Destination

/** The screen where a booking flow goes on: the profile of the clinic or the doctor to book with. */
fun nextStepDestinationOf(step: BookingStep<*, *, *>): Destination = when (step) {
    is BookingStep.Clinic -> Destination.ClinicProfile(Destination.ClinicProfile.Args.ById(false, step.target.id))
    is BookingStep.Doctor -> Destination.DoctorProfile(step.target.id)
}
