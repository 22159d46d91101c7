package me.ondoc.patient.features.payments.ui.payments.clinics

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class ClinicPaymentsHistoryActivity : ExtrasActivity(R.string.nav_clinic_payments_history) {
    companion object {
        fun start(activity: Activity, clinicId: Long) = activity.startScreen<ClinicPaymentsHistoryActivity>("clinicId" to clinicId)
    }
}
