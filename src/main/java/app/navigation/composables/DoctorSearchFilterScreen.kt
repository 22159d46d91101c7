package app.navigation.composables

import androidx.compose.runtime.Composable
import doctorsearch.doctorSearchFilterScreen
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screens.PatientProfileScreen

/**
 * Wraps the screen in PatientProfileScreen without a second argument; BottomSheetState is ignored.
 */
internal val doctorSearchFilterEntry: @Composable (Destination.DoctorSearch.Filter, BottomSheetState) -> Unit =
    { destination, _ -> PatientProfileScreen(doctorSearchFilterScreen(destination)) }
