/*
 * Exposes the edit menu resource id as a compile-time constant.
 */
package menus

import me.ondoc.patient.R

object MenuRes {
    const val edit = R.menu.edit
}
