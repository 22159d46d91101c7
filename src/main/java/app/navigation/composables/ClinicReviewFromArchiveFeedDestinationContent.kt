/*
 * Renders the from-archive-feed clinic review variant the same way: clinicReviewScreen builds the
 * content from this destination, shown in a ScreenScaffold with the cancel drawable as navigation
 * icon.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import clinicreview.clinicReviewScreen
import me.ondoc.patient.core.navigation.Destination
import scaffold.NavigationIcon
import scaffold.ScreenScaffold
import uikit.R

internal object ClinicReviewFromArchiveFeedDestinationContent {

    @Composable
    fun renderContent(destination: Destination.ClinicReview.FromArchiveFeed, bottomSheetState: BottomSheetState) {
        ScreenScaffold(
            clinicReviewScreen(destination),
            navigationIcon = NavigationIcon.Resource(R.drawable.ic_cancel)
        )
    }
}
