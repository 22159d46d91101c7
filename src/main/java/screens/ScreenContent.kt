package screens

import androidx.compose.runtime.Composable

/** What a scaffold shows: the screen's title (a string resource, or none) and its body. */
class ScreenContent(val title: Int?, val body: @Composable () -> Unit)
