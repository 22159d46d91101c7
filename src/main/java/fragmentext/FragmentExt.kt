/*
 * Fragment helpers that act on the host activity and do nothing while the fragment is detached.
 */
package fragmentext

import androidx.fragment.app.Fragment

fun Fragment.closeScreen() {
    activity?.finish()
}

fun Fragment.refreshOptionsMenu() {
    activity?.invalidateOptionsMenu()
}

fun Fragment.setScreenTitle(title: String) {
    activity?.title = title
}

fun Fragment.setScreenTitle(titleRes: Int) {
    activity?.setTitle(titleRes)
}
