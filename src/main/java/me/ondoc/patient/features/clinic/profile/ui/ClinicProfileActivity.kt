/*
 * Starts the clinic profile screen, passing the clinic id and the tracked flag as keyed values.
 */
package me.ondoc.patient.features.clinic.profile.ui

import android.app.Activity
import intents.*

class ClinicProfileActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, clinicId: Long, tracked: Boolean) =
            activity.startScreen<ClinicProfileActivity>("clinicId" to clinicId, "tracked" to tracked)
    }
}
