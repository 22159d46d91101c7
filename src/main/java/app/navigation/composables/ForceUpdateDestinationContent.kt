package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import iy.ForceUpdateScreen
import me.ondoc.patient.core.navigation.Destination

/**
 * Takes no input from the destination; both lambda arguments are ignored.
 */
internal val ForceUpdateDestinationContent: @Composable (Destination.AppUpdate.ForceUpdate, a3_2) -> Unit = { _, _ ->
    ForceUpdateScreen()
}
