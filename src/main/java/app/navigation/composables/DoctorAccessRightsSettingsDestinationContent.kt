package app.navigation.composables

import androidx.compose.runtime.Composable
import dq0.DoctorAccessRightsSettingsParams
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import oe0.ScreenScaffold

/**
 * Access-rights params come from the destination and render inside ScreenScaffold; second argument
 * ignored.
 */
internal val DoctorAccessRightsSettingsDestinationContent: @Composable (Destination.DoctorAccessRightsSettings, a3_2) -> Unit = { destination, _ ->
    ScreenScaffold(params = DoctorAccessRightsSettingsParams.create(destination))
}
