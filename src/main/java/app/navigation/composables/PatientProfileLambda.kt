/*
 * Builds a PatientProfileState from the destination and renders it with
 * PatientProfileScreen.Content rather than ScreenScaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import patientprofile.PatientProfileState
import me.ondoc.patient.core.navigation.Destination
import screen.PatientProfileScreen

/**
 * The bottom sheet state is not used by this lambda.
 */
val PatientProfileLambda: @Composable (Destination.PatientProfile, BottomSheetState) -> Unit =
    { destination, _ ->
        PatientProfileScreen.Content(
            state = PatientProfileState.from(destination),
        )
    }
