/*
 * Creates PatientSupportParams from the destination and renders them in ScreenScaffold; the bottom
 * sheet state argument goes unused here.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import patientsupport.PatientSupportParams
import scaffold.ScreenScaffold

internal val PatientSupportDestinationContent: @Composable (Destination.PatientSupport, BottomSheetState) -> Unit = { destination, _ ->
    ScreenScaffold(params = PatientSupportParams.create(destination))
}
