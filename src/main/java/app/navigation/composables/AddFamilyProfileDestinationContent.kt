/*
 * Renders the add-family-profile destination by wrapping the screen built from it in a
 * ScreenScaffold whose navigation icon is NavigationIcon.Back.
 */
package app.navigation.composables

import addfamilyprofile.addFamilyProfileScreen
import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import scaffold.NavigationIcon
import scaffold.ScreenScaffold

internal object AddFamilyProfileDestinationContent {

    @Composable
    fun renderContent(destination: Destination.AddFamilyProfile, bottomSheetState: BottomSheetState) {
        ScreenScaffold(
            addFamilyProfileScreen(destination),
            navigationIcon = NavigationIcon.Back
        )
    }
}
