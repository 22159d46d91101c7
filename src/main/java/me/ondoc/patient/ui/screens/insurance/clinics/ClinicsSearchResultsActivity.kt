package me.ondoc.patient.ui.screens.insurance.clinics

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class ClinicsSearchResultsActivity : ExtrasActivity(R.string.nav_clinics_search_results) {
    companion object {
        fun start(activity: Activity, query: String?, filter: String?) =
            activity.startScreen<ClinicsSearchResultsActivity>("query" to query, "filter" to filter)
    }
}
