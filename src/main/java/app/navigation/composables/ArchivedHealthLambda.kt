/*
 * Renders the archived-health destination by passing it to ArchivedHealthScreen.Content; the
 * bottom sheet state argument is ignored.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import archivedhealth.ArchivedHealthScreen

val ArchivedHealthLambda: @Composable (Destination.ArchivedHealth, BottomSheetState) -> Unit =
    { destination, _ ->
        ArchivedHealthScreen.Content(destination = destination)
    }
