package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import app.navigation.composables.SelectClinicsScreen

/**
 * The BottomSheetState argument is dropped; the screen receives only the destination.
 */
internal val selectClinicsEntry: @Composable (Destination.SelectClinics, BottomSheetState) -> Unit =
    { destination, _ -> SelectClinicsScreen(destination) }
