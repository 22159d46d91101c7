/*
 * Renders the doctor review destination by forwarding it together with the bottom sheet state to
 * DoctorReviewScreen.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import doctorreview.DoctorReviewScreen
import me.ondoc.patient.core.navigation.Destination

internal object DoctorReviewDestinationContent {

    @Composable
    fun renderContent(destination: Destination.DoctorReview, bottomSheetState: BottomSheetState) {
        DoctorReviewScreen(destination, bottomSheetState)
    }
}
