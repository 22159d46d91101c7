package app.navigation.composables

import androidx.compose.runtime.Composable
import co0.HowToUseAppParams
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import oe0.PatientProfileScreen

/**
 * Renders through PatientProfileScreen with params from the destination; second argument dropped.
 */
internal val HowToUseAppDestinationContent: @Composable (Destination.HowToUseOndoc, a3_2) -> Unit = { destination, _ ->
    PatientProfileScreen(params = HowToUseAppParams.create(destination))
}
