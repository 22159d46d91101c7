package me.ondoc.patient.features.doctor.profile.ui

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class DoctorProfileActivity : ExtrasActivity(R.string.nav_doctor_profile) {
    companion object {
        fun start(activity: Activity, doctorId: Long) = activity.startScreen<DoctorProfileActivity>("doctorId" to doctorId)
    }
}
