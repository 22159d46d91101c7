/*
 * Builds HowToUseAppParams from the destination and renders them through PatientProfileScreen
 * rather than ScreenScaffold; the bottom sheet state is ignored.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import howtouseapp.HowToUseAppParams
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.PatientProfileScreen

internal val HowToUseAppDestinationContent: @Composable (Destination.HowToUseOndoc, BottomSheetState) -> Unit = { destination, _ ->
    PatientProfileScreen(params = HowToUseAppParams.create(destination))
}
