/*
 * Exposes the selectable dropdown item layout id as a constant.
 */
package dropdownui

import me.ondoc.patient.R

object DropdownLayouts {
    const val item_selectable_dropdown = R.layout.item_selectable_dropdown
}
