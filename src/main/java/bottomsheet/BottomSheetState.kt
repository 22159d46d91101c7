package bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The bottom sheet shared by the destination screens: open while it holds [content]. */
class BottomSheetState {
    var content by mutableStateOf<(@Composable () -> Unit)?>(null)
        private set
    val isOpen get() = content != null

    fun open(content: @Composable () -> Unit) { this.content = content }

    fun close() { content = null }
}
