package deeplink

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/** The optional deep link a fragment was opened with. */
class DeepLinkArgument {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>) = thisRef.arguments?.getString(KEY)

    companion object {
        const val KEY = "extra::deep_link"
    }
}
