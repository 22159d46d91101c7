/*
 * Maps the marketing-details destination to a MarketingDetailsState and renders it inside
 * ScreenScaffold.Scaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screen.ScreenScaffold
import marketing.MarketingDetailsState

/**
 * Only the destination feeds the screen; the bottom sheet state is dropped.
 */
val MarketingDetailsLambda: @Composable (Destination.MarketingDetails, BottomSheetState) -> Unit =
    { destination, _ ->
        ScreenScaffold.Scaffold(
            state = MarketingDetailsState.from(
                destination = destination
            )
        )
    }
