/*
 * Builds the doctor search result-details and filter screens as plain titled screens through
 * screenOf.
 */
package doctorsearch

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun doctorResultDetailsScreen(destination: Destination.DoctorSearch.ResultDetails) = screenOf(R.string.screen_doctor_result_details)

fun doctorSearchFilterScreen(destination: Destination.DoctorSearch.Filter) = screenOf(R.string.screen_doctor_search_filter)
