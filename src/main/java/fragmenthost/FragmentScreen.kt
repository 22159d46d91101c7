package fragmenthost

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import screens.ScreenContent

/** Hosts the Fragment named [className], added once with [args] to the activity's fragment manager. */
fun FragmentScreen(className: String, args: Bundle?) = ScreenContent(null) {
    val activity = LocalContext.current as FragmentActivity
    val containerId = rememberSaveable { View.generateViewId() }
    AndroidView({ FragmentContainerView(it).apply { id = containerId } }, Modifier.fillMaxSize())
    LaunchedEffect(containerId) {
        val fragments = activity.supportFragmentManager
        if (fragments.findFragmentById(containerId) == null) fragments.beginTransaction()
            .add(containerId, fragments.fragmentFactory.instantiate(activity.classLoader, className).apply { arguments = args })
            .commit()
    }
}
