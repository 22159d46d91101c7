/*
 * Creates IssueListParams from the help desk issue list destination and renders them with
 * PatientProfileScreen; the bottom sheet state is not passed on.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import helpdesk.IssueListParams
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.PatientProfileScreen

internal val IssueListDestinationContent: @Composable (Destination.HelpDesk.IssueList, BottomSheetState) -> Unit = { destination, _ ->
    PatientProfileScreen(
        params = IssueListParams.create(destination)
    )
}
