/*
 * Maps the completed and the select-active treatment plan list destinations each to a screen built
 * from its own string resource.
 */
package treatmentplans

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object CompletedTreatmentPlansParams {
    fun create(destination: Destination.CompletedTreatmentPlansList) = screenOf(R.string.screen_completed_treatment_plans)
}

object SelectActiveTreatmentPlansParams {
    fun create(destination: Destination.SelectActiveTreatmentPlansList) = screenOf(R.string.screen_select_active_treatment_plans)
}
