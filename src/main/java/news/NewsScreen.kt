/*
 * Composes the news screen as a ScreenBody built from its string resource.
 */
package news

import androidx.compose.runtime.Composable
import bottomsheet.BottomSheetState
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.ScreenBody

@Composable
fun NewsScreen(destination: Destination.News, bottomSheetState: BottomSheetState) = ScreenBody(R.string.screen_news)
