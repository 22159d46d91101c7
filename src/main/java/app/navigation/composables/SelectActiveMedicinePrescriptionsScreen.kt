package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import prescriptions.selectActiveMedicinePrescriptionsScreen
import screens.ScreenScaffold

/**
 * Ignores the BottomSheetState argument and wraps the destination-built screen in ScreenScaffold.
 */
internal val selectActiveMedicinePrescriptionsEntry: @Composable (Destination.SelectActiveMedicinePrescriptionsList, BottomSheetState) -> Unit =
    { destination, _ -> ScreenScaffold(selectActiveMedicinePrescriptionsScreen(destination)) }
