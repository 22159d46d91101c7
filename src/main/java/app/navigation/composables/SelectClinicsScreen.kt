package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import app.navigation.composables.SelectClinicsScreen

/**
 * The a3_2 argument is dropped; the screen receives only the destination.
 */
internal val selectClinicsEntry: @Composable (Destination.SelectClinics, a3_2) -> Unit =
    { destination, _ -> SelectClinicsScreen(destination) }
