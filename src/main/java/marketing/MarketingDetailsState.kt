/*
 * Builds the marketing details screen state from its title string resource.
 */
package marketing

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object MarketingDetailsState {
    fun from(destination: Destination.MarketingDetails) = screenOf(R.string.screen_marketing_details)
}
