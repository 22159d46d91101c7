package accessibility

import android.view.View
import androidx.core.view.ViewCompat

/** Announces this view as a heading to accessibility services. */
fun View.markAsHeading() = ViewCompat.setAccessibilityHeading(this, true)
