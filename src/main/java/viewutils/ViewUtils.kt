package viewutils

import android.view.View
import android.widget.TextView

/** Gives the view a bottom padding of [dimenRes], so its content clears the bottom edge (app bar side) of the screen. */
fun View.fixPaddingForAppBar(dimenRes: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimensionPixelSize(dimenRes))
}

fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun TextView.textString(): String = text?.toString().orEmpty()
