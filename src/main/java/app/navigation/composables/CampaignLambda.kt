/*
 * Renders the campaign destination by passing both the destination and the host's bottom sheet
 * state to CampaignScreen.Content, so the screen receives the sheet state.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import campaign.CampaignScreen

val CampaignLambda: @Composable (Destination.Campaign, BottomSheetState) -> Unit =
    { destination, bottomSheetState ->
        CampaignScreen.Content(destination = destination, bottomSheetState = bottomSheetState)
    }
