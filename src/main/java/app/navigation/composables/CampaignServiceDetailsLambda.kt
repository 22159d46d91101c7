/*
 * Shows campaign service details by passing the destination straight to
 * CampaignServiceDetailsScreen.Content.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import campaignservice.CampaignServiceDetailsScreen

/**
 * The second parameter, the bottom sheet state, is discarded with an underscore.
 */
val CampaignServiceDetailsLambda: @Composable (Destination.CampaignServiceDetails, BottomSheetState) -> Unit =
    { destination, _ ->
        CampaignServiceDetailsScreen.Content(
            destination = destination
        )
    }
