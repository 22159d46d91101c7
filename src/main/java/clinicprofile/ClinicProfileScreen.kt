package clinicprofile

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

object ClinicProfileScreen {
    @Composable
    fun Content(destination: Destination.ClinicProfile, bottomSheetState: BottomSheetState) = ScreenBody(R.string.screen_clinic_profile, destination)
}
