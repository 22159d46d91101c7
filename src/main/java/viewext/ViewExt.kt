/*
 * Small view helpers: clearing text, hiding and showing, margins from dimension resources, text
 * that screen readers skip while empty, and inflating and filling the shared mini card row.
 */
package viewext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import me.ondoc.patient.R

fun TextView.clear() {
    text = null
}

/**
 * GONE, so the view also gives up its space in the layout.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * The view's layout params must be MarginLayoutParams; updateLayoutParams casts them and throws
 * otherwise.
 */
fun View.setMarginTopRes(@DimenRes margin: Int) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = resources.getDimensionPixelSize(margin) }

fun View.setMarginBottomRes(@DimenRes margin: Int) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = resources.getDimensionPixelSize(margin) }

/** Sets [value] and lets screen readers skip the view while it is empty. */
fun TextView.setTextAccessibilityFriendly(value: String?) {
    text = value
    importantForAccessibility =
        if (value.isNullOrEmpty()) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
}

/**
 * This group is passed only for the layout params; the returned view is not attached.
 */
fun ViewGroup.miniCard(): View = LayoutInflater.from(context).inflate(R.layout.item_mini_card, this, false)

/** Shows [title] over [subtitle] (hidden when empty) in an item_mini_card row. */
fun View.bindMiniCard(title: CharSequence?, subtitle: CharSequence?, onClick: () -> Unit) {
    findViewById<TextView>(R.id.mini_title).text = title
    findViewById<TextView>(R.id.mini_subtitle).apply { text = subtitle; isVisible = !subtitle.isNullOrEmpty() }
    setOnClickListener { onClick() }
}
