package sections

import android.widget.TextView
import androidx.core.view.isVisible

/** Shows [text] in [content] under its [header]; a blank text hides both. [onSet] runs afterwards. */
fun setSectionText(header: TextView? = null, content: TextView?, text: String?, onSet: () -> Unit = {}) {
    val visible = !text.isNullOrBlank()
    content?.text = text
    content?.isVisible = visible
    header?.isVisible = visible && content != null
    onSet()
}
