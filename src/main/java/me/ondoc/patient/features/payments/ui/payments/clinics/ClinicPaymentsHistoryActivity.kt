/*
 * Starts the payment history screen for one clinic, keyed by clinicId.
 */
package me.ondoc.patient.features.payments.ui.payments.clinics

import android.app.Activity
import intents.*

class ClinicPaymentsHistoryActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, clinicId: Long) = activity.startScreen<ClinicPaymentsHistoryActivity>("clinicId" to clinicId)
    }
}
