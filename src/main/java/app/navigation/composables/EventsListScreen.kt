package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import app.navigation.composables.EventsListScreen
import me.ondoc.patient.core.navigation.Destination

/**
 * The BottomSheetState argument is dropped; the list gets only the destination.
 */
internal val eventsListEntry: @Composable (Destination.Events.EventsList, BottomSheetState) -> Unit =
    { destination, _ -> EventsListScreen(destination) }
