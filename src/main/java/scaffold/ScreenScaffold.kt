package scaffold

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import me.ondoc.patient.R
import screens.ScreenContent

/** The icon at the start of a scaffold's top bar; pressing it closes the screen. */
sealed class NavigationIcon(val icon: Int) {
    data object Back : NavigationIcon(R.drawable.abc_ic_ab_back_material)
    class Resource(icon: Int) : NavigationIcon(icon)
}

/**
 * [params] under a top bar holding its title and [navigationIcon]. A hosted fragment (no title) gets the
 * activity's action bar instead, for the title, subtitle and options menu it sets itself.
 */
@Composable
fun ScreenScaffold(params: ScreenContent, navigationIcon: NavigationIcon = NavigationIcon.Back) {
    if (params.title == null) {
        val bar = (LocalContext.current as AppCompatActivity).supportActionBar
        LaunchedEffect(bar) { bar?.run { setDisplayHomeAsUpEnabled(true); setHomeAsUpIndicator(navigationIcon.icon); show() } }
        return params.body()
    }
    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(params.title)) },
            navigationIcon = { IconButton({ back?.onBackPressed() }) { Icon(painterResource(navigationIcon.icon), null) } },
        )
    }) { Box(Modifier.padding(it)) { params.body() } }
}

@Composable
fun PatientProfileScreen(params: ScreenContent) = ScreenScaffold(params)
