/*
 * Passes the my clinics destination and the bottom sheet state unchanged to MyClinicsScreen,
 * building no params object here.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import myclinics.MyClinicsScreen
import me.ondoc.patient.core.navigation.Destination

internal val MyClinicsDestinationContent: @Composable (Destination.MyClinics, BottomSheetState) -> Unit = { destination, bottomSheetState ->
    MyClinicsScreen(destination, bottomSheetState)
}
