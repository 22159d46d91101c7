package deeplink

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Reads the optional deep link a fragment was opened with from its arguments. */
class DeepLinkArgument(private val key: String = KEY) : ReadOnlyProperty<Fragment, String?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String? = thisRef.arguments?.getString(key)

    companion object {
        const val KEY = "extra::deep_link"
    }
}
