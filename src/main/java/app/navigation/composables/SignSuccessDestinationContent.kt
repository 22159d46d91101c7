package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import k00.SignSuccessScreen
import me.ondoc.patient.core.navigation.Destination

/**
 * Only the destination reaches the screen; the second argument is dropped here.
 */
internal val SignSuccessDestinationContent: @Composable (Destination.Documents.SignSuccess, a3_2) -> Unit = { destination, _ ->
    SignSuccessScreen(destination)
}
