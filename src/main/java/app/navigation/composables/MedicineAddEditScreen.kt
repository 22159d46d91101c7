package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import medicineedit.medicineAddEditScreen
import screens.ScreenScaffold

/**
 * Builds the screen from the destination and wraps it in ScreenScaffold; BottomSheetState is unused.
 */
internal val medicineAddEditEntry: @Composable (Destination.MedicineAddEdit, BottomSheetState) -> Unit =
    { destination, _ -> ScreenScaffold(medicineAddEditScreen(destination)) }
