/*
 * Renders the survey destination by building its screen with surveyScreen and showing it through
 * PatientProfileScreen rather than ScreenScaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.PatientProfileScreen
import survey.surveyScreen

internal object SurveyDestinationContent {

    @Composable
    fun renderContent(destination: Destination.Survey, bottomSheetState: BottomSheetState) {
        PatientProfileScreen(surveyScreen(destination))
    }
}
