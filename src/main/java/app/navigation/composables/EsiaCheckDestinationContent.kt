/*
 * Renders the EsiaCheck documents destination by handing it directly to EsiaCheckScreen, with no
 * ScreenScaffold wrapped around it.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import esiacheck.EsiaCheckScreen
import me.ondoc.patient.core.navigation.Destination

internal object EsiaCheckDestinationContent {

    @Composable
    fun renderContent(destination: Destination.Documents.EsiaCheck, bottomSheetState: BottomSheetState) {
        EsiaCheckScreen(destination)
    }
}
