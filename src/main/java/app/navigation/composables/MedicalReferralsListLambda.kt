/*
 * Shows the medical referrals list by passing the MedicalReferralsList destination to
 * MedicalReferralsListScreen.Content.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import referralslist.MedicalReferralsListScreen
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination

/**
 * The bottom sheet state is not used here.
 */
val MedicalReferralsListLambda: @Composable (Destination.MedicalReferrals.MedicalReferralsList, BottomSheetState) -> Unit =
    { destination, _ ->
        MedicalReferralsListScreen.Content(
            destination = destination
        )
    }
