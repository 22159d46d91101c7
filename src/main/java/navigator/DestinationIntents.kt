/*
 * Writing and reading share KEY, so both sides must go through this object. An intent without the
 * extra reads back as null.
 */
package navigator

import android.content.Intent
import me.ondoc.patient.core.navigation.Destination

/** Carries a [Destination] in an intent extra. */
object DestinationIntents {
    const val KEY = "DESTINATION_KEY"

    fun intentFor(intent: Intent, destination: Destination): Intent = intent.putExtra(KEY, destination)

    @Suppress("DEPRECATION")
    fun destinationOf(intent: Intent): Destination? = intent.getParcelableExtra(KEY)
}
