package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import oe0.PatientProfileScreen
import uq0.MedicalSurveyParams

/**
 * Renders through PatientProfileScreen; the survey params come from the destination.
 */
internal val MedicalSurveyDestinationContent: @Composable (Destination.MedicalSurvey, a3_2) -> Unit = { destination, _ ->
    PatientProfileScreen(
        params = MedicalSurveyParams.create(destination)
    )
}
