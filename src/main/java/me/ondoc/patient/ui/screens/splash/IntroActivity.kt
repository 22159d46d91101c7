/*
 * An ExtrasActivity screen; start passes a mode string and an optional Destination from the given
 * activity.
 */
package me.ondoc.patient.ui.screens.splash

import android.app.Activity
import intents.*
import me.ondoc.patient.core.navigation.Destination

class IntroActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, mode: String, destination: Destination?) =
            activity.startScreen<IntroActivity>("mode" to mode, "destination" to destination)
    }
}
