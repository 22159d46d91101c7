/*
 * Starts the payment success screen from any Context with a process key and an optional
 * Destination, which is Parcelable so it can travel with the start.
 */
package me.ondoc.patient.features.payments.ui.payments.success

import android.content.Context
import intents.*
import me.ondoc.patient.core.navigation.Destination

class FinancePaymentSuccessActivity : ExtrasActivity() {
    companion object {
        fun start(context: Context, destination: Destination?, processKey: String) =
            context.startScreen<FinancePaymentSuccessActivity>("destination" to destination, "processKey" to processKey)
    }
}
