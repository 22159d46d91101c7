/*
 * Routes the doctor search result-details destination to its screen, shown inside
 * PatientProfileScreen.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import doctorsearch.doctorResultDetailsScreen
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screens.PatientProfileScreen

/**
 * Only the destination is used; BottomSheetState is ignored.
 */
internal val doctorResultDetailsEntry: @Composable (Destination.DoctorSearch.ResultDetails, BottomSheetState) -> Unit =
    { destination, _ -> PatientProfileScreen(doctorResultDetailsScreen(destination)) }
