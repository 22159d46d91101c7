package app.navigation.composables

import androidx.compose.runtime.Composable
import app.navigation.composables.DiagnosesSearchScreen
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination

/**
 * Ignores the a3_2 argument; only the destination reaches the screen.
 */
internal val diagnosesSearchEntry: @Composable (Destination.MedicalReferrals.DiagnosesSearch, a3_2) -> Unit =
    { destination, _ -> DiagnosesSearchScreen(destination) }
