package me.ondoc.patient.ui.screens.chats.text.search

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class ChatClinicSearchActivity : ExtrasActivity(R.string.nav_chat_clinic_search) {
    companion object {
        fun start(activity: Activity) = activity.startScreen<ChatClinicSearchActivity>()
    }
}
