/*
 * An ExtrasActivity screen opened from any Context. start passes a process key, an optional
 * Destination and a mode under keys of the same names.
 */
package me.ondoc.patient.ui.screens.loyalty

import android.content.Context
import intents.*
import me.ondoc.patient.core.navigation.Destination

class LoyaltyAgreementActivity : ExtrasActivity() {
    companion object {
        fun start(context: Context, processKey: String, destination: Destination?, mode: String) =
            context.startScreen<LoyaltyAgreementActivity>("processKey" to processKey, "destination" to destination, "mode" to mode)
    }
}
