package app.navigation.composables

import androidx.compose.runtime.Composable
import app.navigation.composables.DoctorSearchListScreen
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination

/**
 * Only the destination is forwarded; the a3_2 argument is ignored.
 */
internal val doctorSearchListEntry: @Composable (Destination.DoctorSearch.SearchList, a3_2) -> Unit =
    { destination, _ -> DoctorSearchListScreen(destination) }
