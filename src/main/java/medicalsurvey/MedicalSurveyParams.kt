/*
 * Builds the medical survey screen content from its title resource through screenOf.
 */
package medicalsurvey

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object MedicalSurveyParams {
    fun create(destination: Destination.MedicalSurvey) = screenOf(R.string.screen_medical_survey)
}
