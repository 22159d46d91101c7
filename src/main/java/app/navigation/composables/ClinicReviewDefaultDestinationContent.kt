/*
 * Renders the default clinic review destination inside a ScreenScaffold, using the uikit cancel
 * drawable rather than a back arrow as the navigation icon.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import clinicreview.clinicReviewScreen
import me.ondoc.patient.core.navigation.Destination
import scaffold.NavigationIcon
import scaffold.ScreenScaffold
import uikit.R

internal object ClinicReviewDefaultDestinationContent {

    @Composable
    fun renderContent(destination: Destination.ClinicReview.Default, bottomSheetState: BottomSheetState) {
        ScreenScaffold(
            clinicReviewScreen(destination),
            navigationIcon = NavigationIcon.Resource(R.drawable.ic_cancel)
        )
    }
}
