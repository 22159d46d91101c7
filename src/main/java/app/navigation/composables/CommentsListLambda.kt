/*
 * Builds a CommentsListState from the navigation destination and renders it with
 * ScreenScaffold.Scaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import screen.ScreenScaffold
import commentslist.CommentsListState

/**
 * The second lambda parameter, the bottom sheet state, goes unused.
 */
val CommentsListLambda: @Composable (Destination.CommentsList, BottomSheetState) -> Unit =
    { destination, _ ->
        ScreenScaffold.Scaffold(
            state = CommentsListState.from(
                destination = destination
            )
        )
    }
