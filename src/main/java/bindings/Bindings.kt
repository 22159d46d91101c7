package bindings

import android.view.View
import androidx.fragment.app.Fragment
import viewbinders.bindFragmentView

/** The view with [id] in the fragment's current view, looked up again whenever that view is recreated. */
fun <V : View> Fragment.bindView(id: Int) = bindFragmentView<V>(id)
