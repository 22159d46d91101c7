package scaffold

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import me.ondoc.patient.R
import screens.ScreenContent

/** The icon at the start of a scaffold's top bar; pressing it closes the screen. */
sealed class NavigationIcon(val icon: Int) {
    data object Back : NavigationIcon(R.drawable.ic_back)
    class Resource(icon: Int) : NavigationIcon(icon)
}

/** [content] under a top bar holding its title and [navigationIcon]. */
@Composable
fun ScreenScaffold(content: ScreenContent, navigationIcon: NavigationIcon = NavigationIcon.Back) {
    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(content.title?.let { stringResource(it) }.orEmpty()) },
            navigationIcon = { IconButton({ back?.onBackPressed() }) { Icon(painterResource(navigationIcon.icon), null) } },
        )
    }) { Box(Modifier.padding(it)) { content.body() } }
}

@Composable
fun PatientProfileScreen(content: ScreenContent) = ScreenScaffold(content)
