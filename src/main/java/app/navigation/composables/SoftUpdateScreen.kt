package app.navigation.composables

import androidx.compose.runtime.Composable
import app.navigation.composables.SoftUpdateScreen
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination

/**
 * SoftUpdateScreen takes no arguments, so the destination and a3_2 are both ignored.
 */
internal val softUpdateEntry: @Composable (Destination.AppUpdate.SoftUpdate, a3_2) -> Unit =
    { _, _ -> SoftUpdateScreen() }
