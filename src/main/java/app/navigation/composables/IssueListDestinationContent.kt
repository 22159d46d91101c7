package app.navigation.composables

import androidx.compose.runtime.Composable
import bb0.IssueListParams
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import oe0.PatientProfileScreen

/**
 * Shown through PatientProfileScreen; the second argument is unused for issue lists.
 */
internal val IssueListDestinationContent: @Composable (Destination.HelpDesk.IssueList, a3_2) -> Unit = { destination, _ ->
    PatientProfileScreen(
        params = IssueListParams.create(destination)
    )
}
