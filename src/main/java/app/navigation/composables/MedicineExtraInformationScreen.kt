package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import medicineinfo.medicineExtraInformationScreen
import screens.ScreenScaffold

/**
 * The a3_2 argument goes unused; the destination-built screen is wrapped in ScreenScaffold.
 */
internal val medicineExtraInformationEntry: @Composable (Destination.MedicineExtraInformation, a3_2) -> Unit =
    { destination, _ -> ScreenScaffold(medicineExtraInformationScreen(destination)) }
