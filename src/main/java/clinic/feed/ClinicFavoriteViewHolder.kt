/*
 * Shows one fixed feed card in a RecyclerView: an icon, a title, a description and one action
 * button, all filled from resources in bind. Instances come only from Factory.create, which
 * inflates the same placeholder layout that FindClinicViewHolder uses. The button's listener is
 * attached once at construction. It forwards to whatever ClinicFavoriteCallbacks the last bind
 * stored, so rebinding a recycled holder only swaps the target, and a click before any bind does
 * nothing.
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

class ClinicFavoriteViewHolder private constructor(root: View) : RecyclerView.ViewHolder(root) {
  private val imageView by bindView<ImageView>(FeedItemIds.ife_iv_icon)
  private val titleLabel by bindView<TextView>(FeedItemIds.ife_tv_title)
  private val descriptionLabel by bindView<TextView>(FeedItemIds.ife_tv_description)
  val actionView by bindView<AppCompatButton>(FeedItemIds.ife_btn_action)

  private val clickListener = View.OnClickListener { onActionClick(it) }

  private var callbacks: ClinicFavoriteCallbacks? = null

  /**
   * This block must stay below clickListener, because Kotlin runs initializers in textual order.
   */
  init {
    actionView.setOnClickListener(clickListener)
  }

  private fun onActionClick(view: View) {
    callbacks?.onFavoriteClick()
  }

  /**
   * A value of -1 skips that part, leaving whatever the layout or an earlier call set.
   */
  fun setIconAndBackground(image: Int, background: Int) {
    if (image != -1) imageView.setImageResource(image)
    if (background != -1) imageView.setBackgroundResource(background)
  }

  private fun setTitle(title: String) {
    titleLabel.text = title
  }

  private fun setDescription(description: String) {
    descriptionLabel.text = description
  }

  fun setActionText(name: String) {
    actionView.text = name
  }

  fun bind(callbacks: ClinicFavoriteCallbacks) {
    this.callbacks = callbacks
    setIconAndBackground(DrawableRes.ph_clinic_favorite, -1)
    setTitle(get(StringRes.adding_clinic_to_fav))
    setDescription(get(StringRes.adding_clinic_to_fav_desc))
    setActionText(get(StringRes.add_clinic))
  }

  companion object Factory {
    fun create(inflater: LayoutInflater, parent: ViewGroup): ClinicFavoriteViewHolder {
      val view = inflater.inflate(FeedLayouts.item_clinic_feed_placeholder, parent, false)
      return ClinicFavoriteViewHolder(view)
    }
  }
}
