package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import app.navigation.composables.EventDetailsViewScreen
import me.ondoc.patient.core.navigation.Destination

/**
 * Forwards the a3_2 argument as well, like the referral edit sheet entry.
 */
internal val eventDetailsViewEntry: @Composable (Destination.Events.EventDetails.View, a3_2) -> Unit =
    { destination, bottomSheetState -> EventDetailsViewScreen(destination, bottomSheetState) }
