package app.navigation.composables

import androidx.compose.runtime.Composable
import app.navigation.composables.DiagnosesSearchScreen
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination

/**
 * Ignores the BottomSheetState argument; only the destination reaches the screen.
 */
internal val diagnosesSearchEntry: @Composable (Destination.MedicalReferrals.DiagnosesSearch, BottomSheetState) -> Unit =
    { destination, _ -> DiagnosesSearchScreen(destination) }
