/*
 * Creates a SurveyQuestionsState from the destination and displays it through
 * ScreenScaffold.Scaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screen.ScreenScaffold
import survey.SurveyQuestionsState

/**
 * The bottom sheet state is discarded; the destination alone supplies the screen's input.
 */
val SurveyQuestionsLambda: @Composable (Destination.SurveyQuestions, BottomSheetState) -> Unit =
    { destination, _ ->
        ScreenScaffold.Scaffold(
            state = SurveyQuestionsState.from(
                destination = destination
            )
        )
    }
