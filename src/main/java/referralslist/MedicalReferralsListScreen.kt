/*
 * Composable for the medical referrals list: a screen body with the title only; the destination's
 * fields are not shown.
 */
package referralslist

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

object MedicalReferralsListScreen {
    @Composable
    fun Content(destination: Destination.MedicalReferrals.MedicalReferralsList) = ScreenBody(R.string.screen_medical_referrals_list)
}
