/*
 * Composable that shows ScreenBody with the conference settings string and takes no arguments.
 */
package conferencesettings

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import screens.ScreenBody

@Composable
fun ConferenceSettingsScreen() = ScreenBody(R.string.screen_conference_settings)
