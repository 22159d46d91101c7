/*
 * Renders the MedicalReferralsDetails.View destination by handing it directly to
 * MedicalReferralsDetailsScreen.Content.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import referraldetails.MedicalReferralsDetailsScreen

/**
 * The bottom sheet state parameter is ignored by this lambda.
 */
val MedicalReferralsDetailsViewLambda: @Composable (Destination.MedicalReferrals.MedicalReferralsDetails.View, BottomSheetState) -> Unit =
    { destination, _ ->
        MedicalReferralsDetailsScreen.Content(
            destination = destination
        )
    }
