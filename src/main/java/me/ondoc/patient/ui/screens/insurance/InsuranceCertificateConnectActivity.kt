/*
 * An ExtrasActivity screen opened through startFromCurrent, so neither function takes an activity.
 * start and startWithId pass the same five values, and startWithId also adds "insuranceId".
 */
package me.ondoc.patient.ui.screens.insurance

import intents.*

class InsuranceCertificateConnectActivity : ExtrasActivity() {
    companion object {
        fun start(
            clinicId: Long, phone: String, code: String, patientId: Long, policyNumber: String,
        ) = startFromCurrent<InsuranceCertificateConnectActivity>(
            "clinicId" to clinicId, "phone" to phone, "code" to code, "patientId" to patientId, "policyNumber" to policyNumber,
        )

        fun startWithId(
            clinicId: Long, phone: String, insuranceId: Long, code: String, patientId: Long, policyNumber: String,
        ) = startFromCurrent<InsuranceCertificateConnectActivity>(
            "clinicId" to clinicId, "phone" to phone, "insuranceId" to insuranceId, "code" to code, "patientId" to patientId, "policyNumber" to policyNumber,
        )
    }
}
