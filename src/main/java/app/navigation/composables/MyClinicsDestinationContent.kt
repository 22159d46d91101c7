package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import jc0.MyClinicsScreen
import me.ondoc.patient.core.navigation.Destination

/**
 * Both arguments go straight to MyClinicsScreen without building any params.
 */
internal val MyClinicsDestinationContent: @Composable (Destination.MyClinics, a3_2) -> Unit = { destination, bottomSheetState ->
    MyClinicsScreen(destination, bottomSheetState)
}
