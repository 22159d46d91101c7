/*
 * An ExtrasActivity search screen launched through the caller's ActivityResultLauncher. start
 * passes a query, a city and a selected place, any of which may be null, and gives the activity as
 * context.
 */
package me.ondoc.patient.ui.screens.events.places

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import intents.*

class PlacesSearchActivity : ExtrasActivity() {
    companion object {
        fun start(
            activity: Activity, launcher: ActivityResultLauncher<Intent>, query: String?, city: String?, selectedPlace: String?,
        ) = launcher.launchScreen<PlacesSearchActivity>(
            "query" to query, "city" to city, "selectedPlace" to selectedPlace, context = activity,
        )
    }
}
