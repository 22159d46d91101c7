/*
 * Exposes several drawable resource ids as named constants in one object.
 */
package drawables

import me.ondoc.patient.R

object DrawableRes {
    const val ph_clinic_favorite = R.drawable.ph_clinic_favorite
    const val ic_credit_card = R.drawable.ic_credit_card
    const val bg_feed_bonus = R.drawable.bg_feed_bonus
    const val ic_send = R.drawable.ic_send
    const val bg_feed_info = R.drawable.bg_feed_info
}
