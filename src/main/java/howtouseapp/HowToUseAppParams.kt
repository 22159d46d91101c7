/*
 * Builds the screen state for the how-to-use-app destination from its title string.
 */
package howtouseapp

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object HowToUseAppParams {
    fun create(destination: Destination.HowToUseOndoc) = screenOf(R.string.screen_how_to_use_app)
}
