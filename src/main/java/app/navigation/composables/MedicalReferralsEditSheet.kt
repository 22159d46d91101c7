package app.navigation.composables

import androidx.compose.runtime.Composable
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import app.navigation.composables.MedicalReferralsEditSheet

/**
 * Unlike most entries, this one forwards the a3_2 argument to the sheet.
 */
internal val medicalReferralsEditEntry: @Composable (Destination.MedicalReferrals.MedicalReferralsDetails.Edit, a3_2) -> Unit =
    { destination, bottomSheetState -> MedicalReferralsEditSheet(destination, bottomSheetState) }
