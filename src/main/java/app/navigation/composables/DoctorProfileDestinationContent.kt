/*
 * Renders the doctor profile destination, passing the destination and the bottom sheet state
 * through to DoctorProfileScreen with no scaffold around it.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import doctor.DoctorProfileScreen
import me.ondoc.patient.core.navigation.Destination

internal object DoctorProfileDestinationContent {

    @Composable
    fun renderContent(destination: Destination.DoctorProfile, bottomSheetState: BottomSheetState) {
        DoctorProfileScreen(destination, bottomSheetState)
    }
}
