/*
 * An ExtrasActivity screen opened from an activity; start passes three booleans under their
 * parameter names.
 */
package me.ondoc.patient.ui.screens.settings.security.highsecurity

import android.app.Activity
import intents.*

class HighSecurityActivity : ExtrasActivity() {
    companion object {
        fun start(
            activity: Activity, isBiometricAvailable: Boolean, showPinIsSet: Boolean, showBiometricIsSet: Boolean,
        ) = activity.startScreen<HighSecurityActivity>(
            "isBiometricAvailable" to isBiometricAvailable, "showPinIsSet" to showPinIsSet, "showBiometricIsSet" to showBiometricIsSet,
        )
    }
}
