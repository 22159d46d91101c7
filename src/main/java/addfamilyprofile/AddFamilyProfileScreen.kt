/*
 * Builds the add-family-profile screen through screenOf from its title string resource.
 */
package addfamilyprofile

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

fun addFamilyProfileScreen(destination: Destination.AddFamilyProfile) = screenOf(R.string.screen_add_family_profile)
