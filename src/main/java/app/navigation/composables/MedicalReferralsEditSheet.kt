package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import app.navigation.composables.MedicalReferralsEditSheet

/**
 * Unlike most entries, this one forwards the BottomSheetState argument to the sheet.
 */
internal val medicalReferralsEditEntry: @Composable (Destination.MedicalReferrals.MedicalReferralsDetails.Edit, BottomSheetState) -> Unit =
    { destination, bottomSheetState -> MedicalReferralsEditSheet(destination, bottomSheetState) }
