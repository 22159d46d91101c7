package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import oe0.ScreenScaffold
import yq0.SelectActiveTreatmentPlansParams

/**
 * Mirrors the completed-plans list; only the params type differs, second argument ignored.
 */
internal val SelectActiveTreatmentPlansDestinationContent: @Composable (
    Destination.SelectActiveTreatmentPlansList,
    a3_2,
) -> Unit = { destination, _ ->
    ScreenScaffold(params = SelectActiveTreatmentPlansParams.create(destination))
}
