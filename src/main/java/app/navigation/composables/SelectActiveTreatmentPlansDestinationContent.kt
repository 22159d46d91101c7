/*
 * Creates SelectActiveTreatmentPlansParams from the destination and renders them in
 * ScreenScaffold; the bottom sheet state is ignored, as for completed plans.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.ScreenScaffold
import treatmentplans.SelectActiveTreatmentPlansParams

internal val SelectActiveTreatmentPlansDestinationContent: @Composable (
    Destination.SelectActiveTreatmentPlansList,
    BottomSheetState,
) -> Unit = { destination, _ ->
    ScreenScaffold(params = SelectActiveTreatmentPlansParams.create(destination))
}
