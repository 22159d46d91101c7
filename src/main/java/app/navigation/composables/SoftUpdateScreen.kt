package app.navigation.composables

import androidx.compose.runtime.Composable
import app.navigation.composables.SoftUpdateScreen
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination

/**
 * SoftUpdateScreen takes no arguments, so the destination and BottomSheetState are both ignored.
 */
internal val softUpdateEntry: @Composable (Destination.AppUpdate.SoftUpdate, BottomSheetState) -> Unit =
    { _, _ -> SoftUpdateScreen() }
