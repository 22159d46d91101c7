/*
 * Two composable doctor screens: the map screen is a titled body, and the profile screen stacks a
 * body and a provider card in a column.
 */
package doctor

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.clinic.state.ProviderCard
import app.clinic.state.doctorProviderState
import bottomsheet.BottomSheetState
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun DoctorClinicOnMapScreen(destination: Destination.DoctorClinicOnMap, bottomSheetState: BottomSheetState) = ScreenBody(R.string.screen_doctor_clinic_on_map)

@Composable
fun DoctorProfileScreen(destination: Destination.DoctorProfile, bottomSheetState: BottomSheetState) = Column {
	ScreenBody(R.string.screen_doctor_profile, destination)
	// The card builds its state through this lambda, from the destination's doctor id.
	ProviderCard(destination) { doctorProviderState(destination.doctorId) }
}
