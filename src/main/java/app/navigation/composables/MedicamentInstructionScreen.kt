package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import instruction.medicamentInstructionScreen
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenScaffold

/**
 * Builds from the destination and wraps in ScreenScaffold; a3_2 is unused here.
 */
internal val medicamentInstructionEntry: @Composable (Destination.MedicamentInstruction, a3_2) -> Unit =
    { destination, _ -> ScreenScaffold(medicamentInstructionScreen(destination)) }
