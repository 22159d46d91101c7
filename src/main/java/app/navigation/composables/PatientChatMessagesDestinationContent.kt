/*
 * Creates PatientChatMessagesParams from the chat messages destination and renders them in
 * ScreenScaffold; the bottom sheet state argument is ignored entirely.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import patientchat.PatientChatMessagesParams
import me.ondoc.patient.core.navigation.Destination
import scaffold.ScreenScaffold

internal val PatientChatMessagesDestinationContent: @Composable (Destination.PatientChatMessages, BottomSheetState) -> Unit = { destination, _ ->
    ScreenScaffold(params = PatientChatMessagesParams.create(destination))
}
