/*
 * Holds the campaign screen's Content, which shows ScreenBody with its string; the destination and
 * the bottom sheet state go unused.
 */
package campaign

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

object CampaignScreen {
    @Composable
    fun Content(destination: Destination.Campaign, bottomSheetState: BottomSheetState) = ScreenBody(R.string.screen_campaign)
}
