/*
 * Exposes the feed item's view ids and two feed layout ids as constants.
 */
package feed

import me.ondoc.patient.R

object FeedItemIds {
    const val ife_iv_icon = R.id.ife_iv_icon
    const val ife_tv_title = R.id.ife_tv_title
    const val ife_tv_description = R.id.ife_tv_description
    const val ife_btn_action = R.id.ife_btn_action
}

object FeedLayouts {
    const val item_clinic_feed_placeholder = R.layout.item_clinic_feed_placeholder
    const val item_feed_empty = R.layout.item_feed_empty
}
