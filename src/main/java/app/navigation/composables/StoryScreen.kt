/*
 * Routes the Story destination to its screen, wrapped in PatientProfileScreen.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screens.PatientProfileScreen
import story.storyScreen

/**
 * Adds a second argument, false, which the doctor search entries omit.
 */
internal val storyEntry: @Composable (Destination.Story, BottomSheetState) -> Unit =
    { destination, _ -> PatientProfileScreen(storyScreen(destination), false) }
