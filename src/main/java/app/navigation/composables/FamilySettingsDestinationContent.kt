/*
 * Renders family settings by hosting FamilySettingsFragment through FragmentScreen, named by its
 * class name and given a null argument bundle, inside a ScreenScaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import familysettings.FamilySettingsFragment
import fragmenthost.FragmentScreen
import me.ondoc.patient.core.navigation.Destination
import scaffold.ScreenScaffold

internal object FamilySettingsDestinationContent {

    @Composable
    fun renderContent(destination: Destination.FamilySettings, bottomSheetState: BottomSheetState) {
        ScreenScaffold(FragmentScreen(FamilySettingsFragment::class.java.name, null))
    }
}
