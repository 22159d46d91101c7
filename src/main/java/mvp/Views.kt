/*
 * Small builders for laying out plain Android views in code: a padded vertical column, with rows,
 * labels, buttons and text fields appended to it. Each child builder adds the new view to its
 * receiver before returning it, so callers configure a view that is already in place.
 */
package mvp

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

fun Context.column(): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(32, 32, 32, 32)
}

/**
 * The column becomes the ScrollView's child, so it must not already have a parent.
 */
fun LinearLayout.scrolling(): ScrollView = ScrollView(context).also { it.addView(this) }

fun LinearLayout.row(): LinearLayout = LinearLayout(context).also(::addView)

fun LinearLayout.label(text: CharSequence = ""): TextView = TextView(context).also {
    it.text = text
    addView(it)
}

fun LinearLayout.button(text: String, onClick: () -> Unit): Button = Button(context).also {
    it.text = text
    it.setOnClickListener { onClick() }
    addView(it)
}

fun LinearLayout.field(hint: String): EditText = EditText(context).also {
    it.hint = hint
    addView(it)
}

fun View.show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** A request's progress line: its error, [text] while it runs, nothing once done. */
fun TextView.showProgress(isInProgress: Boolean, error: Throwable?, text: String) {
    // An error takes precedence over isInProgress, and a throwable without a message is shown by
    // its string form.
    this.text = if (error != null) "Error: ${error.message ?: error}" else if (isInProgress) text else ""
}
