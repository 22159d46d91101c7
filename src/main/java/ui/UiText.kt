/*
 * Text and accessibility helpers. get formats a string resource through the Context that Koin
 * holds, and two functions mark a view as a heading or as a plain label.
 */
package ui

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import org.koin.core.context.GlobalContext
import androidx.annotation.StringRes as StringResId

fun get(@StringResId id: Int, vararg args: Any?): String = GlobalContext.get().get<Context>().getString(id, *args)

fun markHeading(view: View) {
    ViewCompat.setAccessibilityHeading(view, true)
}

fun markLabel(view: View) {
    view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    ViewCompat.setAccessibilityHeading(view, false)
}
