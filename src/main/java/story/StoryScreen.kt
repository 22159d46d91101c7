/*
 * Maps the story destination to the screen built from its string resource.
 */
package story

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun storyScreen(destination: Destination.Story) = screenOf(R.string.screen_story)
