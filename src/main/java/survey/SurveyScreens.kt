/*
 * Maps the survey and survey-questions destinations each to the screen built from its own string
 * resource.
 */
package survey

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun surveyScreen(destination: Destination.Survey) = screenOf(R.string.screen_survey)

object SurveyQuestionsState {
    fun from(destination: Destination.SurveyQuestions) = screenOf(R.string.screen_survey_questions)
}
