package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import medicineinfo.medicineExtraInformationScreen
import screens.ScreenScaffold

/**
 * The BottomSheetState argument goes unused; the destination-built screen is wrapped in ScreenScaffold.
 */
internal val medicineExtraInformationEntry: @Composable (Destination.MedicineExtraInformation, BottomSheetState) -> Unit =
    { destination, _ -> ScreenScaffold(medicineExtraInformationScreen(destination)) }
