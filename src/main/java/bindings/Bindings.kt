package bindings

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The view with [id] in the fragment's current view, looked up again whenever that view is recreated. */
fun <V : View> bindView(id: Int): ReadOnlyProperty<Fragment, V> = object : ReadOnlyProperty<Fragment, V> {
    private var root: View? = null
    private var found: V? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        val view = thisRef.requireView()
        if (view !== root) {
            found = view.findViewById(id) ?: error("No view for ${property.name}")
            root = view
        }
        return found!!
    }
}
