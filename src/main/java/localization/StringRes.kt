/*
 * Gathers selected string resource ids in one object as compile-time constants, so shared code can
 * refer to them through StringRes. Each constant holds the same Int id as the R.string field with
 * the same name.
 */
package localization

import me.ondoc.patient.R

/** Shared strings. */
object StringRes {
    /**
     * Names match their R.string fields one to one, so each shared string has a single entry here.
     */
    const val add_clinic = R.string.add_clinic
    const val adding_clinic_to_fav = R.string.adding_clinic_to_fav
    const val adding_clinic_to_fav_desc = R.string.adding_clinic_to_fav_desc
    const val biometric_login_title = R.string.biometric_login_title
    const val cancel = R.string.cancel
    const val clinic_feed_bonus_description = R.string.clinic_feed_bonus_description
    const val clinic_feed_bonus_title = R.string.clinic_feed_bonus_title
    const val clinic_feed_medrecord_description = R.string.clinic_feed_medrecord_description
    const val clinic_feed_medrecord_title = R.string.clinic_feed_medrecord_title
    const val do_find_your_clinic = R.string.do_find_your_clinic
    const val error_pin_code_incorrect_biometry = R.string.error_pin_code_incorrect_biometry
    const val find_clinic = R.string.find_clinic
    const val more_info = R.string.more_info
    const val no = R.string.no
    const val pin_code_forgot_password_dialog = R.string.pin_code_forgot_password_dialog
    const val view_my_clinics_placeholder = R.string.view_my_clinics_placeholder
    const val yes = R.string.yes
}
