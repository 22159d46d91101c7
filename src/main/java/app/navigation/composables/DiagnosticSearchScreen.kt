package app.navigation.composables

import androidx.compose.runtime.Composable
import app.navigation.composables.DiagnosticSearchScreen
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination

/**
 * Only the destination is forwarded here; the BottomSheetState argument is dropped.
 */
internal val diagnosticSearchEntry: @Composable (Destination.MedicalReferrals.DiagnosticSearch, BottomSheetState) -> Unit =
    { destination, _ -> DiagnosticSearchScreen(destination) }
