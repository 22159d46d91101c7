/*
 * Renders the app root destination by handing it straight to AppRootScreen, with no ScreenScaffold
 * wrapped around it here.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import approot.AppRootScreen
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination

internal object AppRootDestinationContent {

    @Composable
    fun renderContent(destination: Destination.AppRoot, bottomSheetState: BottomSheetState) {
        AppRootScreen(destination)
    }
}
