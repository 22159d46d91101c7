package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import jm0.PatientChatMessagesParams
import me.ondoc.patient.core.navigation.Destination
import oe0.ScreenScaffold

/**
 * Chat messages use ScreenScaffold params from the destination; second argument unused.
 */
internal val PatientChatMessagesDestinationContent: @Composable (Destination.PatientChatMessages, a3_2) -> Unit = { destination, _ ->
    ScreenScaffold(params = PatientChatMessagesParams.create(destination))
}
