package app.navigation.composables

import androidx.compose.runtime.Composable
import doctorsearch.doctorSearchFilterScreen
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import screens.PatientProfileScreen

/**
 * Wraps the screen in PatientProfileScreen without a second argument; a3_2 is ignored.
 */
internal val doctorSearchFilterEntry: @Composable (Destination.DoctorSearch.Filter, a3_2) -> Unit =
    { destination, _ -> PatientProfileScreen(doctorSearchFilterScreen(destination)) }
