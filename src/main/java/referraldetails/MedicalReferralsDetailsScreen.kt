/*
 * Composable for a medical referral's details: a screen body with the title only; the
 * destination's fields are not shown.
 */
package referraldetails

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

object MedicalReferralsDetailsScreen {
    @Composable
    fun Content(destination: Destination.MedicalReferrals.MedicalReferralsDetails.View) = ScreenBody(R.string.screen_medical_referral)
}
