/*
 * Composable for the sign-success documents destination: a ScreenBody given the sign-success
 * string.
 */
package signsuccess

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun SignSuccessScreen(destination: Destination.Documents.SignSuccess) = ScreenBody(R.string.screen_sign_success)
