/*
 * Renders the conference settings destination; ConferenceSettingsScreen is called with no
 * arguments, so nothing from the destination reaches the screen.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import conferencesettings.ConferenceSettingsScreen
import me.ondoc.patient.core.navigation.Destination

internal object ConferenceSettingsDestinationContent {

    @Composable
    fun renderContent(destination: Destination.Conference.Settings, bottomSheetState: BottomSheetState) {
        ConferenceSettingsScreen()
    }
}
