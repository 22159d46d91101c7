/*
 * Launches the update screen; start accepts only an AppUpdate, so the extra is ForceUpdate or
 * SoftUpdate.
 */
package me.ondoc.patient.features.app.update.ui

import android.app.Activity
import intents.*
import me.ondoc.patient.core.navigation.Destination

class AppUpdateActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, update: Destination.AppUpdate) = activity.startScreen<AppUpdateActivity>("update" to update)
    }
}
