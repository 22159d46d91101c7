/*
 * Builds the comments list screen by passing its string and the destination to screenOf.
 */
package commentslist

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object CommentsListState {
    fun from(destination: Destination.CommentsList) = screenOf(R.string.screen_comments_list, destination)
}
