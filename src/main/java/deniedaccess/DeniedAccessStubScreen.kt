/*
 * A composable that renders a screen body titled with the denied-access string.
 */
package deniedaccess

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

object DeniedAccessStubScreen {
    @Composable
    fun Content(destination: Destination.DeniedAccessStub) = ScreenBody(R.string.screen_denied_access)
}
