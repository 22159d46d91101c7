/*
 * Renders the medication archive in ScreenScaffold using a state made by
 * MedicationArchiveState.create().
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screen.ScreenScaffold
import medicationarchive.MedicationArchiveState

/**
 * Both parameters are ignored, so the state is built without any data from the destination.
 */
val MedicationArchiveLambda: @Composable (Destination.MedicationArchive, BottomSheetState) -> Unit =
    { _, _ ->
        ScreenScaffold.Scaffold(
            state = MedicationArchiveState.create()
        )
    }
