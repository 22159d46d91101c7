/*
 * An ExtrasActivity screen; start passes a query and a filter, either of which may be null.
 */
package me.ondoc.patient.ui.screens.insurance.clinics

import android.app.Activity
import intents.*

class ClinicsSearchResultsActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, query: String?, filter: String?) =
            activity.startScreen<ClinicsSearchResultsActivity>("query" to query, "filter" to filter)
    }
}
