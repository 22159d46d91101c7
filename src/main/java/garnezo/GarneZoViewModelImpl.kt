/*
 * Starts appointment booking for a medical record and turns the outcome into navigation or an
 * error message. A BookAppointment event chooses the doctor or clinic path from its argument map
 * and marks the state as loading. The chosen use case runs through launchAction, and the private
 * mappers wrap its BookingStep or Throwable as a Result event. The reducer handles that event by
 * navigating to the step's next destination or by sending ShowError, and clears the loading flag
 * in both cases. The injected destination is passed to both use cases, once as a class wrapper and
 * once inside the booking parameters.
 */
package garnezo

import appointmentargs.extractClinicId
import appointmentargs.extractDoctorId
import appointmentbooking.DestinationClassWrapper
import appointmentbooking.StartAppointmentBookingFromClinicUseCase
import appointmentbooking.StartAppointmentBookingFromDoctorUseCase
import bookingflow.BookingStep
import destinationparams.DestinationParams
import destinations.toDestination
import destinations.toDestinationClass
import errors.errorMessage
import logging.Loggable
import logging.defaultLoggable
import logging.logError
import me.ondoc.patient.core.navigation.Destination
import mvi.launchAction
import nav.Navigator
import stepnavigation.nextStepDestinationOf
import utils.ignoreResult

class GarneZoViewModelImpl(
        private val destination: Destination,
        private val startAppointmentBookingFromClinic: StartAppointmentBookingFromClinicUseCase,
        private val startAppointmentBookingFromDoctor: StartAppointmentBookingFromDoctorUseCase,
        private val navigation: Navigator<Destination>
) : GarneZoViewModel(initialState = GarneZoViewModel.GarneZoState(isLoading = false)),
        Loggable by defaultLoggable() {
    /**
     * Besides computing the next state, this reducer also causes effects: it sends effects,
     * navigates and launches booking work from inside the branches.
     */
    override val reducer: (GarneZoViewModel.GarneZoState, GarneZoViewModel.Event) -> GarneZoViewModel.GarneZoState = { state, event ->
        when (event) {
            is GarneZoViewModel.Event.Result.Failure -> {
                // Discards whatever sendEffect returns; the error text reaches the view only as a
                // ShowError effect.
                ignoreResult(
                        sendEffect(
                                GarneZoViewModel.Effect.ShowError(
                                        event.cause
                                )
                        )
                )
                // Clearing the flag ends the loading shown since BookAppointment set it to true.
                state.copy(isLoading = false)
            }
            is GarneZoViewModel.Event.Result.Success -> {
                // Navigation happens before the new state is returned, so the next screen opens
                // while isLoading is still true and becomes false right after.
                navigation.goTo(
                        event.nextStepDestination
                )
                state.copy(isLoading = false)
            }
            is BookAppointment -> {
                // A doctor ID takes precedence; the clinic ID is only looked up without one.
                val doctorId = extractDoctorId(event.args)
                // Example: if args hold both a doctor and a clinic ID, only the doctor path runs
                // and the clinic ID is never read; if args hold only a clinic ID, the clinic path
                // runs.
                val clinicId = if (doctorId == null) extractClinicId(event.args) else null

                // Each branch that starts a booking sets isLoading to true; the matching Result
                // event sets it back to false.
                when {
                    doctorId != null -> {
                        startAppointmentBookingForSpecificDoctor(event.medicalRecordId, doctorId)
                        state.copy(isLoading = true)
                    }
                    clinicId != null -> {
                        startAppointmentBookingForSpecificClinic(event.medicalRecordId, clinicId)
                        state.copy(isLoading = true)
                    }
                    else -> {
                        logError(loggerTag, "Neither clinic ID nor doctor ID were provided ¯\\_(ツ)_/¯")
                        // With neither ID present, nothing is launched and the state is returned
                        // unchanged, so isLoading keeps its earlier value.
                        state
                    }
                }

            }
        }
    }

    /**
     * The doctor and clinic failure mappers are identical; both turn the throwable into text with
     * errorMessage.
     */
    private fun toBookingDoctorFailure(throwable: Throwable) =
            GarneZoViewModel.Event.Result.Failure(cause = errorMessage(throwable))

    private fun toBookingClinicFailure(throwable: Throwable) =
            GarneZoViewModel.Event.Result.Failure(cause = errorMessage(throwable))

    /**
     * The success mappers are likewise identical; nextStepDestinationOf picks where the booking
     * flow continues.
     */
    private fun clinicBookingSuccess(result: BookingStep<*, *, *>) =
            GarneZoViewModel.Event.Result.Success(nextStepDestination = nextStepDestinationOf(result))

    private fun doctorBookingSuccess(result: BookingStep<*, *, *>) =
            GarneZoViewModel.Event.Result.Success(nextStepDestination = nextStepDestinationOf(result))


    /**
     * Launches the clinic booking with no clinic type or service code, so the use case receives
     * only the clinic ID and the medical-record parameters.
     */
    fun startAppointmentBookingForSpecificClinic(medicalRecordId: Long, clinicId: Long) =
            launchAction(
                    viewModel = this,
                    action = {
                        startAppointmentBookingFromClinic.execute(
                                clinicId = clinicId,
                                clinicType = null,
                                serviceCode = null,
                                kClass = DestinationClassWrapper(destination::class.toDestinationClass()),
                                destinationParams = DestinationParams.Booking.Appointment.WithMedicalRecord(
                                        destination = destination.toDestination(),
                                        medicalRecordId = medicalRecordId
                                )
                        )
                    },
                    ::clinicBookingSuccess,
                    ::toBookingClinicFailure
            )


    /**
     * Same flow as the clinic path, but the doctor use case takes only the doctor ID, the
     * destination class and the parameters.
     */
    fun startAppointmentBookingForSpecificDoctor(medicalRecordId: Long, doctorId: Long) =
            launchAction(
                    viewModel = this,
                    action = {
                        startAppointmentBookingFromDoctor.execute(
                                doctorId = doctorId,
                                kClass = DestinationClassWrapper(destination::class.toDestinationClass()),
                                destinationParams = DestinationParams.Booking.Appointment.WithMedicalRecord(
                                        destination = destination.toDestination(),
                                        medicalRecordId = medicalRecordId
                                )
                        )
                    },
                    ::doctorBookingSuccess,
                    ::toBookingDoctorFailure
            )

}
