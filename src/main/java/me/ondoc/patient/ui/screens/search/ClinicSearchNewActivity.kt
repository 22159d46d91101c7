/*
 * The clinic selection screen under another title. start puts a query and a filter into the extras
 * that SelectClinicActivity passes on to its search fragment, and the filter also appears as the
 * subtitle.
 */
package me.ondoc.patient.ui.screens.search

import android.app.Activity
import android.content.Intent
import app.navigation.CurrentActivityHolder
import me.ondoc.patient.R
import me.ondoc.patient.ui.screens.clinics.select.SelectClinicActivity

class ClinicSearchNewActivity : SelectClinicActivity() {
    override val screenTitle = R.string.clinic_search

    companion object {
        fun start(activity: Activity, query: String?, filter: String?) = activity.startActivity(
            Intent(activity, ClinicSearchNewActivity::class.java).putExtra("extra::query", query).putExtra("extra::filter", filter)
        )

        /** Starts from the activity in front; with none, nothing opens. */
        fun startWithFilters(query: String?, specialization: String?, city: String?, sort: String?, serviceName: String?) {
            val activity = CurrentActivityHolder.current() ?: return
            // Non-null parts are joined with ", ": "cardiology" and "north" give "cardiology,
            // north", and all-null gives a null filter.
            start(activity, query, listOfNotNull(specialization, city, sort, serviceName).joinToString().ifEmpty { null })
        }
    }
}
