/*
 * Opens the comment add/edit screen by building its state from the destination and rendering that
 * state in ScreenScaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screen.ScreenScaffold
import commentedit.CommentAddEditState

/**
 * The bottom sheet state argument is ignored, so only the destination shapes this screen.
 */
val CommentAddEditLambda: @Composable (Destination.CommentAddEdit, BottomSheetState) -> Unit =
    { destination, _ ->
        ScreenScaffold.Scaffold(
            state = CommentAddEditState.from(
                destination = destination
            )
        )
    }
