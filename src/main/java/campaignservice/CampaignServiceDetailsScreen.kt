/*
 * Holds the campaign service details Content, which hands ScreenBody its string and leaves the
 * destination unused.
 */
package campaignservice

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

object CampaignServiceDetailsScreen {
    @Composable
    fun Content(destination: Destination.CampaignServiceDetails) = ScreenBody(R.string.screen_campaign_service_details)
}
