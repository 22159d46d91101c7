package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import nq0.PatientSupportParams
import oe0.ScreenScaffold

/**
 * Wraps support params built from the destination in ScreenScaffold; second argument ignored.
 */
internal val PatientSupportDestinationContent: @Composable (Destination.PatientSupport, a3_2) -> Unit = { destination, _ ->
    ScreenScaffold(params = PatientSupportParams.create(destination))
}
