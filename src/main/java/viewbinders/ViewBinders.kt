/*
 * Lazy view lookups as delegated properties. Each read calls the root supplier and repeats
 * findViewById only when the root is a different object, so a fragment's recreated view gets fresh
 * children. The builders differ only in the root they read and whether a missing view is allowed.
 */
package viewbinders

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Finds child [id] of the root, again when the root changes. */
private class ViewBinding<V>(private val id: Int, private val optional: Boolean, private val root: () -> View?) :
    ReadOnlyProperty<Any?, V> {
    private var boundRoot: View? = null
    private var child: View? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        val current = root()
        if (current !== boundRoot) {
            boundRoot = current
            child = current?.findViewById(id)
        }
        // A missing child, including one under a null root, gives null for an optional binding;
        // otherwise it throws IllegalStateException naming the property.
        return (child ?: if (optional) null else error("View ${property.name} not found")) as V
    }
}

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<Any?, V> = ViewBinding(id, false) { this }

fun <V : View> Fragment.bindFragmentView(id: Int): ReadOnlyProperty<Any?, V> = ViewBinding(id, false) { view }

object ViewBinders {
    fun <V : View> bindView(holder: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<Any?, V> =
        ViewBinding(id, false) { holder.itemView }

    fun <V : View> bindOptionalView(fragment: Fragment, id: Int): ReadOnlyProperty<Any?, V?> =
        ViewBinding(id, true) { fragment.view }
}
