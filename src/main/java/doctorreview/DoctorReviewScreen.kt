/*
 * A composable that shows the doctor review screen as a body titled with its string resource.
 */
package doctorreview

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun DoctorReviewScreen(destination: Destination.DoctorReview, bottomSheetState: BottomSheetState) = ScreenBody(R.string.screen_doctor_review)
