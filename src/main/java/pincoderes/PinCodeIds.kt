/*
 * Mirrors the pin code screen's view ids and layout ids from the app's R class as compile-time
 * constants, grouped in two objects, so other code can refer to them through PinCodeIds and
 * PinCodeLayouts.
 */
package pincoderes

import me.ondoc.patient.R

/**
 * Twenty view ids, each the same Int as the R.id field of the same name.
 */
object PinCodeIds {
    const val fpc_tv_title = R.id.fpc_tv_title
    const val fpc_pcipv_indicators = R.id.fpc_pcipv_indicators
    const val fpc_pg_progress = R.id.fpc_pg_progress
    const val fpc_pcpv_keyboard = R.id.fpc_pcpv_keyboard
    const val fpc_tv_forgot_pass = R.id.fpc_tv_forgot_pass
    const val fpc_tv_cancel = R.id.fpc_tv_cancel
    const val fpc_tv_back = R.id.fpc_tv_back
    const val lpckp_btn_0 = R.id.lpckp_btn_0
    const val lpckp_btn_1 = R.id.lpckp_btn_1
    const val lpckp_btn_2 = R.id.lpckp_btn_2
    const val lpckp_btn_3 = R.id.lpckp_btn_3
    const val lpckp_btn_4 = R.id.lpckp_btn_4
    const val lpckp_btn_5 = R.id.lpckp_btn_5
    const val lpckp_btn_6 = R.id.lpckp_btn_6
    const val lpckp_btn_7 = R.id.lpckp_btn_7
    const val lpckp_btn_8 = R.id.lpckp_btn_8
    const val lpckp_btn_9 = R.id.lpckp_btn_9
    const val lpckp_btn_biometry = R.id.lpckp_btn_biometry
    const val lpckp_btn_erase = R.id.lpckp_btn_erase
    const val lpi_iv_indicator = R.id.lpi_iv_indicator
}

/**
 * Three layout ids, mirrored from R.layout in the same way.
 */
object PinCodeLayouts {
    const val fragment_pin_code = R.layout.fragment_pin_code
    const val layout_pin_code_keyboard_panel = R.layout.layout_pin_code_keyboard_panel
    const val layout_pin_indicator = R.layout.layout_pin_indicator
}
