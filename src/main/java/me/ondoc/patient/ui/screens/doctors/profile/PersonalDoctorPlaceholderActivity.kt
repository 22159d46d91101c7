package me.ondoc.patient.ui.screens.doctors.profile

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class PersonalDoctorPlaceholderActivity : ExtrasActivity(R.string.nav_personal_doctor_placeholder) {
    companion object {
        fun start(activity: Activity, doctorId: Long) = activity.startScreen<PersonalDoctorPlaceholderActivity>("doctorId" to doctorId)
    }
}
