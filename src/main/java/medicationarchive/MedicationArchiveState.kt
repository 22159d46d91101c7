/*
 * Builds the medication archive screen content from its title resource through screenOf.
 */
package medicationarchive

import me.ondoc.patient.R
import screens.screenOf

object MedicationArchiveState {
    fun create() = screenOf(R.string.screen_medication_archive)
}
