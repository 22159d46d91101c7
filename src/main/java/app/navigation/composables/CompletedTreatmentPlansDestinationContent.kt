/*
 * Renders the completed treatment plans destination by building CompletedTreatmentPlansParams from
 * the destination and passing them to ScreenScaffold; the bottom sheet state is ignored.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.ScreenScaffold
import treatmentplans.CompletedTreatmentPlansParams

internal val CompletedTreatmentPlansDestinationContent: @Composable (
    Destination.CompletedTreatmentPlansList,
    BottomSheetState,
) -> Unit = { destination, _ ->
    ScreenScaffold(params = CompletedTreatmentPlansParams.create(destination))
}
