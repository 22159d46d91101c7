/*
 * An ExtrasActivity screen; start passes an optional query and an optional selected value.
 */
package me.ondoc.patient.ui.screens.search.specializations

import android.app.Activity
import intents.*

class SpecializationSearchActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, query: String?, selected: String?) =
            activity.startScreen<SpecializationSearchActivity>("query" to query, "selected" to selected)
    }
}
