package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import instruction.medicamentInstructionScreen
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenScaffold

/**
 * Builds from the destination and wraps in ScreenScaffold; BottomSheetState is unused here.
 */
internal val medicamentInstructionEntry: @Composable (Destination.MedicamentInstruction, BottomSheetState) -> Unit =
    { destination, _ -> ScreenScaffold(medicamentInstructionScreen(destination)) }
