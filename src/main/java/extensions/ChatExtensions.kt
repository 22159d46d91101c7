package extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.snackbar.Snackbar
import common.CommonColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

fun Context.copyTextToClipboard(text: String) =
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))

/**
 * Calls [onChange] with the current text and then every changed text while [scope] lives, leaving out the
 * first [skip] values and any value less than [throttleMillis] after the last one passed on.
 */
fun TextView.observeTextChanges(scope: CoroutineScope, onChange: (String) -> Unit, throttleMillis: Long = 0, skip: Int = 0) {
    var seen = 0
    var last = 0L
    fun emit(text: String) {
        val now = SystemClock.uptimeMillis()
        if (seen++ >= skip && (last == 0L || now - last >= throttleMillis)) onChange(text).also { last = now }
    }
    emit(text.toString())
    val watcher = doAfterTextChanged { emit(it.toString()) }
    scope.coroutineContext.job.invokeOnCompletion { removeTextChangedListener(watcher) }
}

/** The app's snackbar look: room for longer texts, actions in the accent colour. */
fun Snackbar.styled(): Snackbar = setTextMaxLines(4).setActionTextColor(ContextCompat.getColor(context, CommonColors.accent))
