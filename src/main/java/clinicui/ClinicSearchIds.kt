/*
 * Constant aliases for two view ids used by the clinic search.
 */
package clinicui

import me.ondoc.patient.R

object ClinicSearchIds {
    const val fcsr_btn_filter = R.id.fcsr_btn_filter
    const val fcsr_btn_add_clinic = R.id.fcsr_btn_add_clinic
}
