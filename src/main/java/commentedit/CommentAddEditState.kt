/*
 * Builds the comment add/edit screen by passing its string and the destination to screenOf.
 */
package commentedit

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object CommentAddEditState {
    fun from(destination: Destination.CommentAddEdit) = screenOf(R.string.screen_comment_add_edit, destination)
}
