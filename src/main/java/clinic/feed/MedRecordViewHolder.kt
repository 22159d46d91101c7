/*
 * Shows one feed card with a send icon on an info background, a title, a description that may
 * carry the app name, and a more-info button. Factory.create inflates the empty-feed layout shared
 * with FeedBonusViewHolder. Heading and label marks are set once in init, along with the click
 * listener. The listener forwards to the MedRecordCallbacks stored by the latest bind and ignores
 * clicks before it. Only the description varies, depending on BrandingConfig; everything else is
 * constant.
 */
package clinic.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import branding.BrandingConfig
import common.CommonStrings
import drawables.DrawableRes
import feed.FeedItemIds
import feed.FeedLayouts
import localization.StringRes
import ui.get
import ui.markHeading
import ui.markLabel

class MedRecordViewHolder private constructor(root: View) : RecyclerView.ViewHolder(root) {
  private val imageView by bindView<ImageView>(FeedItemIds.ife_iv_icon)
  private val titleLabel by bindView<TextView>(FeedItemIds.ife_tv_title)
  private val descriptionLabel by bindView<TextView>(FeedItemIds.ife_tv_description)
  private val actionView by bindView<AppCompatButton>(FeedItemIds.ife_btn_action)

  private val clickListener = View.OnClickListener { onActionClick(it) }

  private var callbacks: MedRecordCallbacks? = null

  init {
    actionView.setOnClickListener(clickListener)
    markHeading(titleLabel)
    markLabel(descriptionLabel)
  }

  private fun onActionClick(view: View) {
    callbacks?.onMedRecordClick()
  }

  private fun setIconAndBackground(image: Int, background: Int) {
    if (image != -1) imageView.setImageResource(image)
    if (background != -1) imageView.setBackgroundResource(background)
  }

  private fun setTitle(title: String) {
    titleLabel.text = title
  }

  private fun setDescription(description: String) {
    descriptionLabel.text = description
  }

  private fun setActionText(name: String) {
    actionView.text = name
  }

  fun bind(callbacks: MedRecordCallbacks) {
    this.callbacks = callbacks
    setIconAndBackground(DrawableRes.ic_send, DrawableRes.bg_feed_info)
    setTitle(get(StringRes.clinic_feed_medrecord_title))
    // Under custom branding the app name is inserted into the description
    val appNameSuffix =
      if (BrandingConfig.isCustomBranding()) {
        " ${get(CommonStrings.app_name)}"
      } else {
        ""
      }
    // The suffix is passed as a format argument to the description string.
    setDescription(get(StringRes.clinic_feed_medrecord_description, appNameSuffix))
    setActionText(get(StringRes.more_info))
  }

  companion object Factory {
    fun create(inflater: LayoutInflater, parent: ViewGroup): MedRecordViewHolder {
      val view = inflater.inflate(FeedLayouts.item_feed_empty, parent, false)
      return MedRecordViewHolder(view)
    }
  }
}
