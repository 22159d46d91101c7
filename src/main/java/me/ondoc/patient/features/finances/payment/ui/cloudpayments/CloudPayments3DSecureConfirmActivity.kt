package me.ondoc.patient.features.finances.payment.ui.cloudpayments

import android.content.Context
import intents.*
import me.ondoc.patient.R

class CloudPayments3DSecureConfirmActivity : ExtrasActivity(R.string.nav_cloud_payments_3ds) {
    companion object {
        fun start(context: Context, processKey: String, processCode: String) =
            context.startScreen<CloudPayments3DSecureConfirmActivity>("processKey" to processKey, "processCode" to processCode)
    }
}
