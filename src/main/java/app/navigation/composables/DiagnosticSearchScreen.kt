package app.navigation.composables

import androidx.compose.runtime.Composable
import app.navigation.composables.DiagnosticSearchScreen
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination

/**
 * Only the destination is forwarded here; the a3_2 argument is dropped.
 */
internal val diagnosticSearchEntry: @Composable (Destination.MedicalReferrals.DiagnosticSearch, a3_2) -> Unit =
    { destination, _ -> DiagnosticSearchScreen(destination) }
