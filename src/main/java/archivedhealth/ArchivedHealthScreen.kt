/*
 * Holds the archived health screen's Content, which hands ScreenBody its string and ignores the
 * destination it is given.
 */
package archivedhealth

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

object ArchivedHealthScreen {
    @Composable
    fun Content(destination: Destination.ArchivedHealth) = ScreenBody(R.string.screen_archived_health)
}
