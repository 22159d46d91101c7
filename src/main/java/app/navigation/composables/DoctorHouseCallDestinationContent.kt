/*
 * Renders the doctor house call destination by wrapping the screen built by doctorHouseCallScreen
 * in a ScreenScaffold, without passing any navigation icon.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import housecall.doctorHouseCallScreen
import me.ondoc.patient.core.navigation.Destination
import scaffold.ScreenScaffold

internal object DoctorHouseCallDestinationContent {

    @Composable
    fun renderContent(destination: Destination.DoctorHouseCall, bottomSheetState: BottomSheetState) {
        ScreenScaffold(doctorHouseCallScreen(destination))
    }
}
