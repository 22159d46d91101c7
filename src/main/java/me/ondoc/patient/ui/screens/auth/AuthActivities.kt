/*
 * Start helpers for the login and registration screens: each starts its activity through
 * startScreen, with its arguments as named pairs.
 */
package me.ondoc.patient.ui.screens.auth

import android.app.Activity
import android.content.Context
import intents.*

class ConfirmCodeActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, code: String) = activity.startScreen<ConfirmCodeActivity>("code" to code)
    }
}

class IncompatibleCustomActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, message: String) = activity.startScreen<IncompatibleCustomActivity>("message" to message)
    }
}

class PatientAgreementConfirmCodeActivity : ExtrasActivity() {
    companion object {
        /**
         * This is the only helper here that takes a Context instead of an Activity; it passes four
         * values, including the patient id and whether a profile exists.
         */
        fun start(
            context: Context, processKey: String, patientId: Long, profileExists: Boolean, phone: String,
        ) = context.startScreen<PatientAgreementConfirmCodeActivity>(
            "processKey" to processKey, "patientId" to patientId, "profileExists" to profileExists, "phone" to phone,
        )
    }
}

class PatientAuthActivity : ExtrasActivity() {
    companion object {
        /**
         * Both the phone and confirmationType are passed as plain strings, unchecked here.
         */
        fun start(activity: Activity, phone: String, confirmationType: String) =
            activity.startScreen<PatientAuthActivity>("phone" to phone, "confirmationType" to confirmationType)
    }
}

class PatientStrongPasswordActivity : ExtrasActivity() {
    companion object {
        /**
         * source may be null; processKey is required.
         */
        fun start(activity: Activity, processKey: String, source: String?) =
            activity.startScreen<PatientStrongPasswordActivity>("processKey" to processKey, "source" to source)
    }
}
