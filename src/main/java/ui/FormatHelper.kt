package ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

class FormatHelper(private val context: Context) {
    /** Shows [description] as the action bar's subtitle; null clears it. */
    fun setDescription(@StringRes description: Int?) {
        (context as? AppCompatActivity)?.supportActionBar?.subtitle = description?.let(context::getString)
    }
}
