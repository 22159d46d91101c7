package mvp

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

// Plain programmatic views for the presenters' screens.

fun Context.column(): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(32, 32, 32, 32)
}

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
