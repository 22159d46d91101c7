/*
 * Composable for the PDF viewer destination, which hands ScreenBody that screen's string resource.
 */
package pdfviewer

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun PdfViewerScreen(destination: Destination.Documents.PdfViewer) = ScreenBody(R.string.screen_pdf_viewer)
