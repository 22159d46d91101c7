/*
 * A composable that shows the Documents.EsiaCheck destination as a titled screen body.
 */
package esiacheck

import androidx.compose.runtime.Composable
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun EsiaCheckScreen(destination: Destination.Documents.EsiaCheck) = ScreenBody(R.string.screen_esia_check)
