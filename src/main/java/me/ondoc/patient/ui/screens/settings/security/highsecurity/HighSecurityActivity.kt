package me.ondoc.patient.ui.screens.settings.security.highsecurity

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class HighSecurityActivity : ExtrasActivity(R.string.nav_high_security) {
    companion object {
        fun start(
            activity: Activity, isBiometricAvailable: Boolean, showPinIsSet: Boolean, showBiometricIsSet: Boolean,
        ) = activity.startScreen<HighSecurityActivity>(
            "isBiometricAvailable" to isBiometricAvailable, "showPinIsSet" to showPinIsSet, "showBiometricIsSet" to showBiometricIsSet,
        )
    }
}
