/*
 * Starts the 3-D Secure confirmation screen from any Context, passing the process key and code as
 * keyed values.
 */
package me.ondoc.patient.features.finances.payment.ui.cloudpayments

import android.content.Context
import intents.*

class CloudPayments3DSecureConfirmActivity : ExtrasActivity() {
    companion object {
        fun start(context: Context, processKey: String, processCode: String) =
            context.startScreen<CloudPayments3DSecureConfirmActivity>("processKey" to processKey, "processCode" to processCode)
    }
}
