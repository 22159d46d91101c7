package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import app.navigation.composables.EventDetailsViewScreen
import me.ondoc.patient.core.navigation.Destination

/**
 * Forwards the BottomSheetState argument as well, like the referral edit sheet entry.
 */
internal val eventDetailsViewEntry: @Composable (Destination.Events.EventDetails.View, BottomSheetState) -> Unit =
    { destination, bottomSheetState -> EventDetailsViewScreen(destination, bottomSheetState) }
