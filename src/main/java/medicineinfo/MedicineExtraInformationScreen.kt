/*
 * Builds the medicine extra-information screen with screenOf, passing the screen's string
 * resource.
 */
package medicineinfo

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun medicineExtraInformationScreen(destination: Destination.MedicineExtraInformation) = screenOf(R.string.screen_medicine_extra_information)
