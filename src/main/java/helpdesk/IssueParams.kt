/*
 * Builds the screen state for the help desk issue details and issue list destinations, each from
 * its title string alone.
 */
package helpdesk

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object IssueDetailsParams {
    fun create(destination: Destination.HelpDesk.IssueDetails) = screenOf(R.string.screen_issue_details)
}

object IssueListParams {
    fun create(destination: Destination.HelpDesk.IssueList) = screenOf(R.string.screen_issue_list)
}
