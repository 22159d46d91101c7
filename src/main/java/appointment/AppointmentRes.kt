/*
 * Mirrors the make-appointment button's view id and its mini layout from R as constants under
 * these objects.
 */
package appointment

import me.ondoc.patient.R

object AppointmentIds {
    const val partial_btn_make_appointment = R.id.partial_btn_make_appointment
}

object AppointmentLayouts {
    const val partial_button_mini_appointment = R.layout.partial_button_mini_appointment
}
