/*
 * Stacks the my-clinics ScreenBody above a FragmentScreen that hosts the clinic feed fragment.
 */
package myclinics

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import fragmenthost.FragmentScreen
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

/** The title over the clinic feed list. */
@Composable
fun MyClinicsScreen(destination: Destination.MyClinics, bottomSheetState: BottomSheetState) = Column {
    ScreenBody(R.string.screen_my_clinics)
    // The fragment is named by a string, so moving or renaming that class fails only at run time.
    FragmentScreen("clinic.feed.ClinicFeedFragment", null).body()
}
