package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import prescriptions.selectActiveMedicinePrescriptionsScreen
import screens.ScreenScaffold

/**
 * Ignores the a3_2 argument and wraps the destination-built screen in ScreenScaffold.
 */
internal val selectActiveMedicinePrescriptionsEntry: @Composable (Destination.SelectActiveMedicinePrescriptionsList, a3_2) -> Unit =
    { destination, _ -> ScreenScaffold(selectActiveMedicinePrescriptionsScreen(destination)) }
