/*
 * Embeds fragments and Compose in each other. FragmentScreen places a container view and adds the
 * named Fragment into it. BodyFragment does the reverse and shows a Compose screen body inside a
 * fragment.
 */
package fragmenthost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import screens.ScreenBody
import screens.ScreenContent

/** Hosts the Fragment named [className], added once with [args] to the activity's fragment manager. */
fun FragmentScreen(className: String, args: Bundle?) = ScreenContent(null) {
    // The context must be a FragmentActivity, or the cast throws.
    val fragments = (LocalContext.current as FragmentActivity).supportFragmentManager
    // The id is saved across recreation, so a restored fragment finds its container again.
    val containerId = rememberSaveable { View.generateViewId() }
    AndroidView({ FragmentContainerView(it).apply { id = containerId } }, Modifier.fillMaxSize())
    LaunchedEffect(containerId) {
        // Skips the add when a fragment already sits in the container, such as one restored after
        // a configuration change, so it is not added twice.
        if (fragments.findFragmentById(containerId) == null)
            // Class.forName throws for an unknown name, and asSubclass throws for a class that is
            // not a Fragment.
            fragments.beginTransaction().add(containerId, Class.forName(className).asSubclass(Fragment::class.java), args).commit()
    }
}

/** A fragment showing the [ScreenBody] of its [title] and of what [carried] gives. */
open class BodyFragment(private val title: Int, private val carried: Fragment.() -> Any? = { null }) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent { ScreenBody(title, carried()) } }
}
