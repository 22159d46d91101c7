package app.navigation.composables

import androidx.compose.runtime.Composable
import doctorsearch.doctorResultDetailsScreen
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import screens.PatientProfileScreen

/**
 * Leaves out PatientProfileScreen's second argument, unlike the story entry, which passes false.
 */
internal val doctorResultDetailsEntry: @Composable (Destination.DoctorSearch.ResultDetails, a3_2) -> Unit =
    { destination, _ -> PatientProfileScreen(doctorResultDetailsScreen(destination)) }
