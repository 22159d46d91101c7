/*
 * Renders the denied-access stub for its destination via DeniedAccessStubScreen.Content, leaving
 * the bottom sheet state unused.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import deniedaccess.DeniedAccessStubScreen

val DeniedAccessStubLambda: @Composable (Destination.DeniedAccessStub, BottomSheetState) -> Unit =
    { destination, _ ->
        DeniedAccessStubScreen.Content(destination = destination)
    }
