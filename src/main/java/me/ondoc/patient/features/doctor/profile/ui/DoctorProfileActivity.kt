/*
 * Starts the doctor profile screen, handing startScreen the id under doctorId.
 */
package me.ondoc.patient.features.doctor.profile.ui

import android.app.Activity
import intents.*

class DoctorProfileActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, doctorId: Long) = activity.startScreen<DoctorProfileActivity>("doctorId" to doctorId)
    }
}
