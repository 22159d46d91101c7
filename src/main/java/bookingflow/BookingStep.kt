/*
 * A sealed booking step that pairs a target with destination params and an origin. The two
 * subclasses fix the target to a clinic or a doctor, so a when over BookingStep needs only these
 * two cases.
 */
package bookingflow

import appointmentbooking.DestinationClassWrapper
import destinationparams.DestinationParams
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.DoctorModel

sealed class BookingStep<A, B, C>(val target: A, val params: B, val origin: C) {
    class Clinic(clinic: ClinicModel, params: DestinationParams, origin: DestinationClassWrapper) :
        BookingStep<ClinicModel, DestinationParams, DestinationClassWrapper>(clinic, params, origin)

    class Doctor(doctor: DoctorModel, params: DestinationParams, origin: DestinationClassWrapper) :
        BookingStep<DoctorModel, DestinationParams, DestinationClassWrapper>(doctor, params, origin)
}
