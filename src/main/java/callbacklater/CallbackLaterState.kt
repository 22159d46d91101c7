/*
 * Maps the callback-later destination to a screenOf its string, ignoring the destination.
 */
package callbacklater

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object CallbackLaterState {
    fun from(destination: Destination.CallbackLater) = screenOf(R.string.screen_callback_later)
}
