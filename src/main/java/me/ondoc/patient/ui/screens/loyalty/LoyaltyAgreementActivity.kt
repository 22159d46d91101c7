package me.ondoc.patient.ui.screens.loyalty

import android.content.Context
import intents.*
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination

class LoyaltyAgreementActivity : ExtrasActivity(R.string.nav_loyalty_agreement) {
    companion object {
        fun start(context: Context, processKey: String, destination: Destination?, mode: String) =
            context.startScreen<LoyaltyAgreementActivity>("processKey" to processKey, "destination" to destination, "mode" to mode)
    }
}
