package app.navigation.composables

import androidx.compose.runtime.Composable
import bb0.IssueDetailsParams
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import oe0.PatientProfileScreen

/**
 * Same PatientProfileScreen path as the issue list, with details params from this destination.
 */
internal val IssueDetailsDestinationContent: @Composable (Destination.HelpDesk.IssueDetails, a3_2) -> Unit = { destination, _ ->
    PatientProfileScreen(
        params = IssueDetailsParams.create(destination)
    )
}
