/*
 * Shows the app root destination as a ScreenBody of its string; the destination goes unused.
 */
package approot

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun AppRootScreen(destination: Destination.AppRoot) = ScreenBody(R.string.screen_app_root)
