package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import qc0.NewsScreen

/**
 * Passes the second argument on, so the news screen receives it directly.
 */
internal val NewsDestinationContent: @Composable (Destination.News, a3_2) -> Unit = { destination, bottomSheetState ->
    NewsScreen(destination, bottomSheetState)
}
