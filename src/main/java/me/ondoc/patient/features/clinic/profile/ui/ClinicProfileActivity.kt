package me.ondoc.patient.features.clinic.profile.ui

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class ClinicProfileActivity : ExtrasActivity(R.string.nav_clinic_profile) {
    companion object {
        fun start(activity: Activity, clinicId: Long, tracked: Boolean) =
            activity.startScreen<ClinicProfileActivity>("clinicId" to clinicId, "tracked" to tracked)
    }
}
