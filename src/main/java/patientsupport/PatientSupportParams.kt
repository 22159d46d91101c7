/*
 * Maps the patient support destination to screenOf with its screen string resource.
 */
package patientsupport

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object PatientSupportParams {
    fun create(destination: Destination.PatientSupport) = screenOf(R.string.screen_patient_support)
}
