package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import app.navigation.composables.SelectCityScreen

/**
 * Only the destination is passed on; the BottomSheetState argument is dropped.
 */
internal val selectCityEntry: @Composable (Destination.SelectCity, BottomSheetState) -> Unit =
    { destination, _ -> SelectCityScreen(destination) }
