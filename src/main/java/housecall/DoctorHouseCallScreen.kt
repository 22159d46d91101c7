/*
 * Builds the doctor house call screen state from its title string.
 */
package housecall

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun doctorHouseCallScreen(destination: Destination.DoctorHouseCall) = screenOf(R.string.screen_doctor_house_call)
