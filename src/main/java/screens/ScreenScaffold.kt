package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
fun ScreenScaffold(content: ScreenContent) = scaffold.ScreenScaffold(content)

/**
 * [showTopBar] false shows [content] full-screen, without the top bar and its navigation icon
 * (the story screen); the title then heads the body.
 */
@Composable
fun PatientProfileScreen(content: ScreenContent, showTopBar: Boolean = true) =
    if (showTopBar) scaffold.ScreenScaffold(content) else Column { ScreenBody(content.title); content.body() }
