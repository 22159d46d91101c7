/*
 * Builds a CallbackLaterState from the destination and hands it to ScreenScaffold.Scaffold, which
 * draws the screen.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screen.ScreenScaffold
import callbacklater.CallbackLaterState

/**
 * The bottom sheet state argument is not used here.
 */
val CallbackLaterLambda: @Composable (Destination.CallbackLater, BottomSheetState) -> Unit =
    { destination, _ ->
        ScreenScaffold.Scaffold(state = CallbackLaterState.from(destination = destination))
    }
