package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import oe0.ScreenScaffold
import yq0.CompletedTreatmentPlansParams

/**
 * Mirrors the select-active-plans list, using completed-plans params built from the destination.
 */
internal val CompletedTreatmentPlansDestinationContent: @Composable (
    Destination.CompletedTreatmentPlansList,
    a3_2,
) -> Unit = { destination, _ ->
    ScreenScaffold(params = CompletedTreatmentPlansParams.create(destination))
}
