package me.ondoc.patient.ui.screens.search.specializations

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class SpecializationSearchActivity : ExtrasActivity(R.string.nav_specialization_search) {
    companion object {
        fun start(activity: Activity, query: String?, selected: String?) =
            activity.startScreen<SpecializationSearchActivity>("query" to query, "selected" to selected)
    }
}
