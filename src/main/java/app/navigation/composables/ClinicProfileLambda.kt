/*
 * Renders a clinic profile by forwarding the destination together with the host's bottom sheet
 * state to ClinicProfileScreen.Content.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import clinicprofile.ClinicProfileScreen
import me.ondoc.patient.core.navigation.Destination

/**
 * Its type pairs a ClinicProfile destination with the sheet state, and both reach the screen.
 */
val ClinicProfileLambda: @Composable (Destination.ClinicProfile, BottomSheetState) -> Unit =
    { destination, bottomSheetState ->
        ClinicProfileScreen.Content(
            destination = destination,
            bottomSheetState = bottomSheetState
        )
    }
