/*
 * Passes screen results between fragments through the fragment result API under one fixed key. A
 * child sets its result on its parent fragment manager. The parent listens on its child fragment
 * manager while its view lives. Each result carries a code, an optional bundle and an ok flag.
 */
package results

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

private const val RESULT_KEY = "screen_result"

/** Listens, while the view lives, for results of screens in this fragment's child fragment manager. */
fun Fragment.onFragmentResult(listener: (resultCode: Int, data: Bundle?, ok: Boolean) -> Unit) =
    childFragmentManager.setFragmentResultListener(RESULT_KEY, viewLifecycleOwner) { _, result ->
        listener(result.getInt("code"), result.getBundle("data"), result.getBoolean("ok"))
    }

fun Fragment.setResultOk(resultCode: Int, data: Bundle?) = setResult(resultCode, data, true)

fun Fragment.setResultCanceled(resultCode: Int) = setResult(resultCode, null, false)

private fun Fragment.setResult(resultCode: Int, data: Bundle?, ok: Boolean) =
    parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf("code" to resultCode, "data" to data, "ok" to ok))
