/*
 * Four ExtrasActivity screens for one clinic's profile, each opened through its companion start
 * with the clinic id under "clinicId". CallbackLaterActivity is the only one launched through the
 * caller's ActivityResultLauncher instead of from an activity. Its phone, and the service id for
 * directions, may be null.
 */
package me.ondoc.patient.ui.screens.clinics.profile

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import intents.*

class CallbackLaterActivity : ExtrasActivity() {
    companion object {
        fun start(launcher: ActivityResultLauncher<Intent>, clinicId: Long, phone: String?) =
            launcher.launchScreen<CallbackLaterActivity>("clinicId" to clinicId, "phone" to phone)
    }
}

class ClinicAffiliatesMapActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, clinicId: Long) = activity.startScreen<ClinicAffiliatesMapActivity>("clinicId" to clinicId)
    }
}

class ClinicDirectionsSearchActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, clinicId: Long, serviceId: Long?) =
            activity.startScreen<ClinicDirectionsSearchActivity>("clinicId" to clinicId, "serviceId" to serviceId)
    }
}

class ClinicPriceListActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, clinicId: Long) = activity.startScreen<ClinicPriceListActivity>("clinicId" to clinicId)
    }
}
