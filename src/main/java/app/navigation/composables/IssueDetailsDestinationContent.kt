/*
 * Creates IssueDetailsParams from the help desk issue details destination and renders them with
 * PatientProfileScreen; the bottom sheet state goes unused.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import helpdesk.IssueDetailsParams
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.PatientProfileScreen

internal val IssueDetailsDestinationContent: @Composable (Destination.HelpDesk.IssueDetails, BottomSheetState) -> Unit = { destination, _ ->
    PatientProfileScreen(
        params = IssueDetailsParams.create(destination)
    )
}
