/*
 * Shows one fixed feed card in a RecyclerView: a credit-card icon on its own background, a title,
 * a description and a button labelled with the more-info string. Factory.create inflates the same
 * empty-feed layout that MedRecordViewHolder uses. The click listener is attached once at
 * construction and calls whichever FeedBonusCallbacks the latest bind stored. A click before any
 * bind does nothing.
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
import drawables.DrawableRes
import feed.FeedItemIds
import feed.FeedLayouts
import localization.StringRes
import ui.get
import ui.markHeading
import ui.markLabel

class FeedBonusViewHolder private constructor(root: View) : RecyclerView.ViewHolder(root) {
  private val imageView by bindView<ImageView>(FeedItemIds.ife_iv_icon)
  private val titleLabel by bindView<TextView>(FeedItemIds.ife_tv_title)
  private val descriptionLabel by bindView<TextView>(FeedItemIds.ife_tv_description)
  private val actionView by bindView<AppCompatButton>(FeedItemIds.ife_btn_action)

  private val clickListener = View.OnClickListener { onActionClick(it) }

  private var callbacks: FeedBonusCallbacks? = null

  /**
   * The title's heading mark and the description's label mark never change between binds, so
   * they are set once here.
   */
  init {
    actionView.setOnClickListener(clickListener)
    markHeading(titleLabel)
    markLabel(descriptionLabel)
  }

  private fun onActionClick(view: View) {
    callbacks?.onFeedBonusClick()
  }

  /**
   * A value of -1 leaves that part unchanged; bind here passes real resources for both.
   */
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

  private fun setActionText(text: String) {
    actionView.text = text
  }

  /**
   * The callbacks are stored first, so the already-attached listener reaches the new target at
   * once.
   */
  fun bind(callbacks: FeedBonusCallbacks) {
    this.callbacks = callbacks
    setIconAndBackground(DrawableRes.ic_credit_card, DrawableRes.bg_feed_bonus)
    setTitle(get(StringRes.clinic_feed_bonus_title))
    setDescription(get(StringRes.clinic_feed_bonus_description))
    setActionText(get(StringRes.more_info))
  }

  companion object Factory {
    fun create(inflater: LayoutInflater, parent: ViewGroup): FeedBonusViewHolder {
      // attachToRoot is false because RecyclerView adds the item view itself.
      val view = inflater.inflate(FeedLayouts.item_feed_empty, parent, false)
      return FeedBonusViewHolder(view)
    }
  }
}
