/*
 * A composable that shows the force update screen as a titled body.
 */
package forceupdate

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import screens.ScreenBody

@Composable
fun ForceUpdateScreen() = ScreenBody(R.string.screen_force_update)
