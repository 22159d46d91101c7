/*
 * An ExtrasActivity screen; start passes an optional query, a CityFilter and an optional selected
 * value.
 */
package me.ondoc.patient.ui.screens.search.cities

import android.app.Activity
import citysearch.CityFilter
import intents.*

class CitySearchActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, query: String?, filter: CityFilter, selected: String?) =
            activity.startScreen<CitySearchActivity>("query" to query, "filter" to filter, "selected" to selected)
    }
}
