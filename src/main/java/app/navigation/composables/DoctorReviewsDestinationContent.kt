package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import p40.DoctorReviewsScreen

/**
 * Forwards both the destination and the second argument, unlike the params-based destinations.
 */
internal val DoctorReviewsDestinationContent: @Composable (Destination.DoctorReviews, a3_2) -> Unit = { destination, bottomSheetState ->
    DoctorReviewsScreen(destination, bottomSheetState)
}
