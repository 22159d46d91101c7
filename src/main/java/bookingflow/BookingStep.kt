package bookingflow

import appointmentbooking.DestinationClassWrapper
import destinationparams.DestinationParams
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.DoctorModel

/** A step of a booking flow: who the visit is booked with ([target]), what the flow was started with, and from where. */
sealed class BookingStep<A, B, C>(val target: A, val params: B, val origin: C) {
    /** Booking at [clinic], for the clinic type and service asked for, if any. */
    class Clinic(
        clinic: ClinicModel,
        val clinicType: String?,
        val serviceCode: String?,
        params: DestinationParams,
        origin: DestinationClassWrapper,
    ) : BookingStep<ClinicModel, DestinationParams, DestinationClassWrapper>(clinic, params, origin)

    class Doctor(doctor: DoctorModel, params: DestinationParams, origin: DestinationClassWrapper) :
        BookingStep<DoctorModel, DestinationParams, DestinationClassWrapper>(doctor, params, origin)
}
