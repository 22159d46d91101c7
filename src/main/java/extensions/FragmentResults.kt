/*
 * Helpers that set the host activity's result, wrapping a bundle in an intent, and finish that
 * activity.
 */
package extensions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

object FragmentResultCodes {
    fun resultOk(fragment: Fragment): Int = Activity.RESULT_OK
}

object FragmentResults {
    fun setResult(fragment: Fragment, code: Int, data: Bundle) {
        // requireActivity throws if the fragment is not attached.
        fragment.requireActivity().setResult(code, Intent().putExtras(data))
    }

    fun finish(fragment: Fragment) {
        fragment.requireActivity().finish()
    }
}
