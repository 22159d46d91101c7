/*
 * Composable for the conference call destination; it hands ScreenBody its string, and the
 * destination goes unused.
 */
package conferencecall

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun ConferenceCallScreen(destination: Destination.Conference.Call) = ScreenBody(R.string.screen_conference_call)
