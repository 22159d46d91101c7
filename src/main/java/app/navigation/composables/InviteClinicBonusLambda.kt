/*
 * Derives an InviteClinicBonusState from the destination and passes it to ScreenScaffold.Scaffold
 * for rendering.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import clinicbonus.InviteClinicBonusState
import me.ondoc.patient.core.navigation.Destination
import screen.ScreenScaffold

/**
 * The bottom sheet state is accepted but ignored; only the destination feeds the state.
 */
val InviteClinicBonusLambda: @Composable (Destination.InviteClinicBonus, BottomSheetState) -> Unit =
    { destination, _ ->
        ScreenScaffold.Scaffold(
            state = InviteClinicBonusState.from(
                destination = destination
            )
        )
    }
