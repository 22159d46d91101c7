package me.ondoc.patient.ui.screens.insurance

import intents.*
import me.ondoc.patient.R

class InsuranceCertificateConnectActivity : ExtrasActivity(R.string.nav_insurance_certificate_connect) {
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
