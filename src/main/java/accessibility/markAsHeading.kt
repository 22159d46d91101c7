/*
 * Flags a view so accessibility services announce it as a heading.
 */
package accessibility

import android.view.View
import androidx.core.view.ViewCompat

fun View.markAsHeading() = ViewCompat.setAccessibilityHeading(this, true)
