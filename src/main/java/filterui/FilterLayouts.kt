/*
 * Exposes two round filter button layout ids as constants.
 */
package filterui

import me.ondoc.patient.R

object FilterLayouts {
    const val partial_filter_button_round = R.layout.partial_filter_button_round

    const val partial_filter_button_new_clinic_round = R.layout.partial_filter_button_new_clinic_round
}
