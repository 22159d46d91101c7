package oe0

import androidx.compose.runtime.Composable
import screens.ScreenContent

@Composable
fun ScreenScaffold(params: ScreenContent) = scaffold.ScreenScaffold(params)

@Composable
fun PatientProfileScreen(params: ScreenContent) = scaffold.PatientProfileScreen(params)
