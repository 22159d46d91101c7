/*
 * Shows ForceUpdateScreen for the force update destination; neither the destination data nor the
 * bottom sheet state is used.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import forceupdate.ForceUpdateScreen
import me.ondoc.patient.core.navigation.Destination

internal val ForceUpdateDestinationContent: @Composable (Destination.AppUpdate.ForceUpdate, BottomSheetState) -> Unit = { _, _ ->
    ForceUpdateScreen()
}
