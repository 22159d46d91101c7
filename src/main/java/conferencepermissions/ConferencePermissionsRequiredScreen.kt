/*
 * Composable for the conference permissions-required destination; it hands ScreenBody its string
 * and ignores the destination.
 */
package conferencepermissions

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun ConferencePermissionsRequiredScreen(destination: Destination.Conference.PermissionsRequired) = ScreenBody(R.string.screen_conference_permissions)
