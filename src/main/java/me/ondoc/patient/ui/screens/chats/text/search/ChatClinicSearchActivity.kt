/*
 * An ExtrasActivity screen whose start opens it from a given activity with no key/value pairs.
 */
package me.ondoc.patient.ui.screens.chats.text.search

import android.app.Activity
import intents.*

class ChatClinicSearchActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity) = activity.startScreen<ChatClinicSearchActivity>()
    }
}
