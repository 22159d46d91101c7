package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.core.view.descendants
import androidx.fragment.app.Fragment

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

fun Context.hideKeyboard() {
    val token = (this as? Activity)?.currentFocus?.windowToken ?: return
    getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(token, 0)
}

/** Shows the first progress bar in this fragment's view. */
fun Fragment.presentProgress() {
    (view as? ViewGroup)?.descendants?.firstOrNull { it is ProgressBar }?.visibility = View.VISIBLE
}

/** An intent carrying the arguments the fragment was opened with. */
fun Fragment.screenResult() = Intent().apply { arguments?.let(::putExtras) }

/** Hands [result] back as RESULT_OK and closes the screen's activity. */
fun Fragment.setActivityResult(result: Intent) {
    activity?.run {
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
