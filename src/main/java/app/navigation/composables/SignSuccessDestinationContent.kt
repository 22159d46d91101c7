/*
 * Shows SignSuccessScreen for the document signing success destination, passing only the
 * destination and ignoring the bottom sheet state.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import signsuccess.SignSuccessScreen
import me.ondoc.patient.core.navigation.Destination

internal val SignSuccessDestinationContent: @Composable (Destination.Documents.SignSuccess, BottomSheetState) -> Unit = { destination, _ ->
    SignSuccessScreen(destination)
}
