/*
 * Renders the privacy policy in ScreenScaffold; PrivacyPolicyParams.create takes no arguments, so
 * both the destination and the sheet state are ignored.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import privacy.PrivacyPolicyParams
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.ScreenScaffold

internal val PrivacyDestinationContent: @Composable (Destination.Privacy, BottomSheetState) -> Unit = { _, _ ->
    ScreenScaffold(params = PrivacyPolicyParams.create())
}
