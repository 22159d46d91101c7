/*
 * A titled screen for picking active medicine prescriptions; the destination is not passed on, so
 * its body is empty.
 */
package prescriptions

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun selectActiveMedicinePrescriptionsScreen(destination: Destination.SelectActiveMedicinePrescriptionsList) = screenOf(R.string.screen_select_active_medicine_prescriptions)
