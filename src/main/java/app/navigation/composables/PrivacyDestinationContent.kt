package app.navigation.composables

import androidx.compose.runtime.Composable
import dq0.PrivacyPolicyParams
import e1.a3_2
import me.ondoc.patient.core.navigation.Destination
import oe0.ScreenScaffold

/**
 * Ignores both arguments; the params are built without any destination data.
 */
internal val PrivacyDestinationContent: @Composable (Destination.Privacy, a3_2) -> Unit = { _, _ ->
    ScreenScaffold(params = PrivacyPolicyParams.create())
}
