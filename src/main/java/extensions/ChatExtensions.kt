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
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun Context.copyTextToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
}

/**
 * Calls [onChange] in [scope] with the current text and then every changed text, leaving out the first
 * [skip] values and any value less than [throttleMillis] after the last one passed on.
 */
fun TextView.observeTextChanges(
    scope: CoroutineScope,
    onChange: (String) -> Unit,
    throttleMillis: Long = 0,
    skip: Int = 0,
): Job {
    var last = 0L
    return callbackFlow {
        trySend(text.toString())
        val watcher = doAfterTextChanged { trySend(it.toString()) }
        awaitClose { removeTextChangedListener(watcher) }
    }
        .drop(skip)
        .filter {
            val now = SystemClock.uptimeMillis()
            (last == 0L || now - last >= throttleMillis).also { passed -> if (passed) last = now }
        }
        .onEach(onChange)
        .launchIn(scope)
}

/** The app's snackbar look: room for longer texts, actions in the accent colour. */
fun Snackbar.styled(): Snackbar = setTextMaxLines(4)
    .setActionTextColor(ContextCompat.getColor(context, CommonColors.accent))
