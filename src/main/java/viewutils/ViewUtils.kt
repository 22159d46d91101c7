package viewutils

import android.view.View
import android.widget.TextView

/** A bottom padding of [dimenRes], so the content clears the screen's bottom edge. */
fun View.fixPaddingForAppBar(dimenRes: Int) = setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimensionPixelSize(dimenRes))

fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun TextView.textString() = text.toString()
