/*
 * Builds DoctorAccessRightsSettingsParams from the destination and hands them to ScreenScaffold;
 * the BottomSheetState argument goes unused, so this screen never receives it.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import privacy.DoctorAccessRightsSettingsParams
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.ScreenScaffold

internal val DoctorAccessRightsSettingsDestinationContent: @Composable (Destination.DoctorAccessRightsSettings, BottomSheetState) -> Unit = { destination, _ ->
    ScreenScaffold(params = DoctorAccessRightsSettingsParams.create(destination))
}
