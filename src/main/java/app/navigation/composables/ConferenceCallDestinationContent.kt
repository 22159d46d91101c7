/*
 * Renders the conference call destination by passing it directly to ConferenceCallScreen, with no
 * ScreenScaffold wrapped around it at this level.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import conferencecall.ConferenceCallScreen
import me.ondoc.patient.core.navigation.Destination

internal object ConferenceCallDestinationContent {

    @Composable
    fun renderContent(destination: Destination.Conference.Call, bottomSheetState: BottomSheetState) {
        ConferenceCallScreen(destination)
    }
}
