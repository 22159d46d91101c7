/*
 * An ExtrasActivity screen with two entry points that both pass a process key, an optional
 * Destination and an esia Mode. start launches it through an ActivityResultLauncher and adds a
 * patient id that may be null. startAttach opens it from an activity without one.
 */
package me.ondoc.patient.ui.screens.settings

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import esia.Mode
import intents.*
import me.ondoc.patient.core.navigation.Destination

class EsiaOauthActivity : ExtrasActivity() {
    companion object {
        fun start(
            launcher: ActivityResultLauncher<Intent>, processKey: String, destination: Destination?, mode: Mode, patientId: Long?,
        ) = launcher.launchScreen<EsiaOauthActivity>(
            "processKey" to processKey, "destination" to destination, "mode" to mode, "patientId" to patientId,
        )

        fun startAttach(activity: Activity, processKey: String, destination: Destination?, mode: Mode) =
            activity.startScreen<EsiaOauthActivity>("processKey" to processKey, "destination" to destination, "mode" to mode)
    }
}
