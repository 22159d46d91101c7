/*
 * Renders the doctor clinic map destination, forwarding both the destination and the shared bottom
 * sheet state to DoctorClinicOnMapScreen.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import doctor.DoctorClinicOnMapScreen
import me.ondoc.patient.core.navigation.Destination

internal object DoctorClinicOnMapDestinationContent {

    @Composable
    fun renderContent(destination: Destination.DoctorClinicOnMap, bottomSheetState: BottomSheetState) {
        DoctorClinicOnMapScreen(destination, bottomSheetState)
    }
}
