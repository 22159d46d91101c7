/*
 * Passes the news destination and the bottom sheet state unchanged to NewsScreen without building
 * any params object.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import news.NewsScreen

internal val NewsDestinationContent: @Composable (Destination.News, BottomSheetState) -> Unit = { destination, bottomSheetState ->
    NewsScreen(destination, bottomSheetState)
}
