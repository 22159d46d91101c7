package app.navigation.composables

import androidx.compose.runtime.Composable
import app.navigation.composables.DoctorSearchListScreen
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination

/**
 * Only the destination is forwarded; the BottomSheetState argument is ignored.
 */
internal val doctorSearchListEntry: @Composable (Destination.DoctorSearch.SearchList, BottomSheetState) -> Unit =
    { destination, _ -> DoctorSearchListScreen(destination) }
