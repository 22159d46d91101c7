/*
 * Builds the clinic review screen as a screenOf its string alone.
 */
package clinicreview

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun clinicReviewScreen(destination: Destination.ClinicReview) = screenOf(R.string.screen_clinic_review)
