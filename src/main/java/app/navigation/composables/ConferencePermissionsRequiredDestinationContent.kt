/*
 * Renders the conference permissions-required destination by passing it directly to
 * ConferencePermissionsRequiredScreen, with no ScreenScaffold added at this level.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import conferencepermissions.ConferencePermissionsRequiredScreen
import me.ondoc.patient.core.navigation.Destination

internal object ConferencePermissionsRequiredDestinationContent {

    @Composable
    fun renderContent(destination: Destination.Conference.PermissionsRequired, bottomSheetState: BottomSheetState) {
        ConferencePermissionsRequiredScreen(destination)
    }
}
