package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Context.hideKeyboard() {
    val token = (this as? Activity)?.currentFocus?.windowToken ?: return
    getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(token, 0)
}

/** Shows the first progress bar found in this fragment's view. */
fun Fragment.presentProgress() {
    fun find(v: View): ProgressBar? = v as? ProgressBar
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    view?.let(::find)?.visibility = View.VISIBLE
}

/** An intent carrying the arguments the fragment was opened with. */
fun Fragment.screenResult(): Intent = Intent().apply { arguments?.let(::putExtras) }

/** Hands [result] back as RESULT_OK and closes the screen's activity. */
fun Fragment.setActivityResult(result: Intent) {
    activity?.run {
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
