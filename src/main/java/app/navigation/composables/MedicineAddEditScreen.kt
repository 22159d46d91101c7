package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import medicineedit.medicineAddEditScreen
import screens.ScreenScaffold

/**
 * Builds the screen from the destination and wraps it in ScreenScaffold; a3_2 is unused.
 */
internal val medicineAddEditEntry: @Composable (Destination.MedicineAddEdit, a3_2) -> Unit =
    { destination, _ -> ScreenScaffold(medicineAddEditScreen(destination)) }
