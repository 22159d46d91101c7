/*
 * Converts the clinics-overview destination into a ClinicsOverviewState and renders that state
 * through ScreenScaffold.Scaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screen.ScreenScaffold
import clinicsoverview.ClinicsOverviewState

/**
 * The bottom sheet state is not used; all input to the screen comes from the destination.
 */
val ClinicsOverviewLambda: @Composable (Destination.ClinicsOverview, BottomSheetState) -> Unit =
    { destination, _ ->
        ScreenScaffold.Scaffold(
            state = ClinicsOverviewState.from(
                destination = destination
            )
        )
    }
