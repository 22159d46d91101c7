/*
 * A composable that shows the doctor reviews screen as a body titled with its string resource.
 */
package doctorreviews

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun DoctorReviewsScreen(destination: Destination.DoctorReviews, bottomSheetState: BottomSheetState) = ScreenBody(R.string.screen_doctor_reviews)
