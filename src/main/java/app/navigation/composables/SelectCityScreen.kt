package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import app.navigation.composables.SelectCityScreen

/**
 * Only the destination is passed on; the a3_2 argument is dropped.
 */
internal val selectCityEntry: @Composable (Destination.SelectCity, a3_2) -> Unit =
    { destination, _ -> SelectCityScreen(destination) }
