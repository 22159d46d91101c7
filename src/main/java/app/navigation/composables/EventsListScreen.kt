package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import app.navigation.composables.EventsListScreen
import me.ondoc.patient.core.navigation.Destination

/**
 * The a3_2 argument is dropped; the list gets only the destination.
 */
internal val eventsListEntry: @Composable (Destination.Events.EventsList, a3_2) -> Unit =
    { destination, _ -> EventsListScreen(destination) }
