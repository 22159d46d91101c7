/*
 * Passes the destination and the bottom sheet state unchanged to DoctorReviewsScreen, unlike the
 * params-based destinations that drop the sheet state.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import doctorreviews.DoctorReviewsScreen

internal val DoctorReviewsDestinationContent: @Composable (Destination.DoctorReviews, BottomSheetState) -> Unit = { destination, bottomSheetState ->
    DoctorReviewsScreen(destination, bottomSheetState)
}
