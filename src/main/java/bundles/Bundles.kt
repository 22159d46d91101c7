/*
 * Builds a Bundle with putSerializable for each pair; a later pair with the same key overwrites an
 * earlier one.
 */
package bundles

import android.os.Bundle
import java.io.Serializable

object Bundles {
    fun bundleOf(vararg pairs: Pair<String, Serializable?>): Bundle =
        Bundle().apply { pairs.forEach { (key, value) -> putSerializable(key, value) } }
}
