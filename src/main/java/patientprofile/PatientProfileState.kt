/*
 * Maps the patient profile destination to screenOf with its screen string resource.
 */
package patientprofile

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object PatientProfileState {
    fun from(destination: Destination.PatientProfile) = screenOf(R.string.screen_patient_profile)
}
