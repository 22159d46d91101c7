/*
 * An ExtrasActivity screen with two entry points. start opens it from an activity with a phone, a
 * policy and the profile flag. startAlt launches it through an ActivityResultLauncher and also
 * passes a code, the "double" flag and profile data, using the same keys for the values the two
 * share.
 */
package me.ondoc.patient.ui.screens.patient.confirmation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import intents.*

class CabinetConnectActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, phone: String, isProfileData: Boolean, policy: String?) =
            activity.startScreen<CabinetConnectActivity>("phone" to phone, "isProfileData" to isProfileData, "policy" to policy)

        fun startAlt(
            launcher: ActivityResultLauncher<Intent>, phone: String, policy: String?, code: String?, isProfileData: Boolean, double: Boolean, profileData: String?,
        ) = launcher.launchScreen<CabinetConnectActivity>(
            "phone" to phone, "policy" to policy, "code" to code, "isProfileData" to isProfileData, "double" to double, "profileData" to profileData,
        )
    }
}
