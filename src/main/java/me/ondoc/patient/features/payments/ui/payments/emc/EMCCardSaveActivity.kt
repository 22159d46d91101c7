/*
 * Starts the card-save screen from any Context. cardId, cardNumber and the Parcelable destination
 * may be null, while saveCard and processKey are always given.
 */
package me.ondoc.patient.features.payments.ui.payments.emc

import android.content.Context
import intents.*
import me.ondoc.patient.core.navigation.Destination

class EMCCardSaveActivity : ExtrasActivity() {
    companion object {
        fun start(
            context: Context, cardId: Long?, destination: Destination?, saveCard: Boolean, cardNumber: String?, processKey: String,
        ) = context.startScreen<EMCCardSaveActivity>(
            "cardId" to cardId, "destination" to destination, "saveCard" to saveCard, "cardNumber" to cardNumber, "processKey" to processKey,
        )
    }
}
