package app.navigation.composables

import aa0.HealthScreen
import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination

/**
 * Forwards the second argument, so the health screen receives it directly.
 */
internal val HealthDestinationContent: @Composable (Destination.Health, a3_2) -> Unit = { destination, bottomSheetState ->
    HealthScreen(destination, bottomSheetState)
}
