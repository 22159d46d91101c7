/*
 * Renders the PDF viewer documents destination by passing it directly to PdfViewerScreen without
 * any surrounding ScreenScaffold.
 */
package app.navigation.composables

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import pdfviewer.PdfViewerScreen

internal object PdfViewerDestinationContent {

    @Composable
    fun renderContent(destination: Destination.Documents.PdfViewer, bottomSheetState: BottomSheetState) {
        PdfViewerScreen(destination)
    }
}
