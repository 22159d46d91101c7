/*
 * Screen bodies for referral search, doctor search, events, city and clinic selection and soft
 * update, each drawing ScreenBody with its own title string. The referral editor instead opens in
 * the shared bottom sheet.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import bottomsheet.BottomSheetState
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun DiagnosesSearchScreen(destination: Destination.MedicalReferrals.DiagnosesSearch) = ScreenBody(R.string.screen_diagnoses_search)

@Composable
fun DiagnosticSearchScreen(destination: Destination.MedicalReferrals.DiagnosticSearch) = ScreenBody(R.string.screen_diagnostic_search)

@Composable
fun DoctorSearchListScreen(destination: Destination.DoctorSearch.SearchList) = ScreenBody(R.string.screen_doctor_search_list)

@Composable
fun EventDetailsViewScreen(destination: Destination.Events.EventDetails.View, bottomSheetState: BottomSheetState) = ScreenBody(R.string.screen_event_details)

@Composable
fun EventsListScreen(destination: Destination.Events.EventsList) = ScreenBody(R.string.screen_events_list)

/** Shows the referral editor in the bottom sheet. */
@Composable
fun MedicalReferralsEditSheet(
    destination: Destination.MedicalReferrals.MedicalReferralsDetails.Edit,
    bottomSheetState: BottomSheetState,
) = LaunchedEffect(bottomSheetState) {
    // LaunchedEffect keyed on the sheet state runs once when this enters composition, and again
    // only for a different state object, so recompositions do not reopen the sheet.
    bottomSheetState.open { ScreenBody(R.string.screen_medical_referral_edit) }
}

@Composable
fun SelectCityScreen(destination: Destination.SelectCity) = ScreenBody(R.string.screen_select_city)

@Composable
fun SelectClinicsScreen(destination: Destination.SelectClinics) = ScreenBody(R.string.screen_select_clinics)

@Composable
fun SoftUpdateScreen() = ScreenBody(R.string.screen_soft_update)
