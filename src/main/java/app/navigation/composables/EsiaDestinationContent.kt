package app.navigation.composables

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import bottomsheet.BottomSheetState
import fragmenthost.FragmentScreen
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.ui.screens.settings.EsiaFragment
import scaffold.ScreenScaffold

internal object EsiaDestinationContent {

    /**
     * The argument bundle holds a single "source" entry; its key must match the name EsiaFragment
     * reads.
     */
    @Composable
    fun renderContent(destination: Destination.Esia, bottomSheetState: BottomSheetState) {
        // Hosts the fragment by class name, passing the destination's source as its argument
        ScreenScaffold(
            FragmentScreen(EsiaFragment::class.java.name, bundleOf("source" to destination.source))
        )
    }
}
