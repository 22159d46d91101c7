/*
 * An ExtrasActivity screen for one doctor; start passes the id under "doctorId".
 */
package me.ondoc.patient.ui.screens.doctors.profile

import android.app.Activity
import intents.*

class PersonalDoctorPlaceholderActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, doctorId: Long) = activity.startScreen<PersonalDoctorPlaceholderActivity>("doctorId" to doctorId)
    }
}
