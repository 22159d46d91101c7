package me.ondoc.patient.ui.screens.search.cities

import android.app.Activity
import citysearch.CityFilter
import intents.*
import me.ondoc.patient.R

class CitySearchActivity : ExtrasActivity(R.string.nav_city_search) {
    companion object {
        fun start(activity: Activity, query: String?, filter: CityFilter, selected: String?) =
            activity.startScreen<CitySearchActivity>("query" to query, "filter" to filter, "selected" to selected)
    }
}
