/*
 * Builds the medicament instruction screen state from its title string resource.
 */
package instruction

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun medicamentInstructionScreen(destination: Destination.MedicamentInstruction) = screenOf(R.string.screen_medicament_instruction)
