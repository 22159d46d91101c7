/*
 * Passes the health destination and the bottom sheet state unchanged to HealthScreen, with no
 * params object built here.
 */
package app.navigation.composables

import health.HealthScreen
import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination

internal val HealthDestinationContent: @Composable (Destination.Health, BottomSheetState) -> Unit = { destination, bottomSheetState ->
    HealthScreen(destination, bottomSheetState)
}
