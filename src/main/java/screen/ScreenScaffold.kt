/*
 * Objects that forward their composables to the scaffold package's ScreenScaffold and
 * PatientProfileScreen.
 */
package screen

import androidx.compose.runtime.Composable
import screens.ScreenContent

object ScreenScaffold {
    @Composable
    fun Scaffold(state: ScreenContent) = scaffold.ScreenScaffold(state)
}

object PatientProfileScreen {
    @Composable
    fun Content(state: ScreenContent) = scaffold.PatientProfileScreen(state)
}
