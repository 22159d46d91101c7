/*
 * A fragment that shows a body titled with the family settings string.
 */
package familysettings

import fragmenthost.BodyFragment
import me.ondoc.patient.R

class FamilySettingsFragment : BodyFragment(R.string.screen_family_settings)
