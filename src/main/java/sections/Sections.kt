package sections

import android.widget.TextView
import androidx.core.view.isVisible

/** Shows [text] in [content] under [header]; a blank text hides both. [onSet] runs afterwards. */
fun setSectionText(header: TextView? = null, content: TextView?, text: String?, onSet: () -> Unit = {}) {
    content?.text = text
    content?.isVisible = !text.isNullOrBlank()
    header?.isVisible = content?.isVisible == true
    onSet()
}
