/*
 * Creates MedicalSurveyParams from the medical survey destination and renders them with
 * PatientProfileScreen; the bottom sheet state argument is ignored here.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.PatientProfileScreen
import medicalsurvey.MedicalSurveyParams

internal val MedicalSurveyDestinationContent: @Composable (Destination.MedicalSurvey, BottomSheetState) -> Unit = { destination, _ ->
    PatientProfileScreen(
        params = MedicalSurveyParams.create(destination)
    )
}
