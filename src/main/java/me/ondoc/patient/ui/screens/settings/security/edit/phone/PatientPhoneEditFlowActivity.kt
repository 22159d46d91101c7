/*
 * An ExtrasActivity screen launched through the caller's ActivityResultLauncher; start passes a
 * phone and a process key.
 */
package me.ondoc.patient.ui.screens.settings.security.edit.phone

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import intents.*

class PatientPhoneEditFlowActivity : ExtrasActivity() {
    companion object {
        fun start(launcher: ActivityResultLauncher<Intent>, phone: String, processKey: String) =
            launcher.launchScreen<PatientPhoneEditFlowActivity>("phone" to phone, "processKey" to processKey)
    }
}
