/*
 * Stacks the clinic profile's ScreenBody above a ProviderCard in a Column; the card's lambda
 * builds clinicProviderState from the clinic id in the destination's args.
 */
package clinicprofile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.clinic.state.ProviderCard
import app.clinic.state.clinicProviderState
import bottomsheet.BottomSheetState
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

object ClinicProfileScreen {
    @Composable
    fun Content(destination: Destination.ClinicProfile, bottomSheetState: BottomSheetState) = Column {
        ScreenBody(R.string.screen_clinic_profile, destination)
        // The args must be ById, or the cast throws.
        ProviderCard(destination) { clinicProviderState((destination.args as Destination.ClinicProfile.Args.ById).clinicId) }
    }
}
