/*
 * Maps the clinics overview destination to a screenOf its string, ignoring the destination.
 */
package clinicsoverview

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object ClinicsOverviewState {
    fun from(destination: Destination.ClinicsOverview) = screenOf(R.string.screen_clinics_overview)
}
