/*
 * Shows one fixed feed card: the clinic-favorite placeholder icon over the layout's own
 * background, a title, a description and an action button. Factory.create inflates the same
 * placeholder layout as ClinicFavoriteViewHolder, and the two bind the same icon with different
 * strings. The listener is set once at construction and forwards clicks to the FindClinicCallbacks
 * from the latest bind. Clicks before the first bind do nothing.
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

class FindClinicViewHolder private constructor(root: View) : RecyclerView.ViewHolder(root) {
  private val imageView by bindView<ImageView>(FeedItemIds.ife_iv_icon)
  private val titleLabel by bindView<TextView>(FeedItemIds.ife_tv_title)
  private val descriptionLabel by bindView<TextView>(FeedItemIds.ife_tv_description)
  private val actionView by bindView<AppCompatButton>(FeedItemIds.ife_btn_action)

  private val clickListener = View.OnClickListener { onActionClick(it) }

  private var callbacks: FindClinicCallbacks? = null

  /**
   * This block is placed after clickListener, because Kotlin initializes properties in declaration
   * order.
   */
  init {
    actionView.setOnClickListener(clickListener)
  }

  private fun onActionClick(view: View) {
    callbacks?.onFindClinicClick()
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

  fun bind(callbacks: FindClinicCallbacks) {
    this.callbacks = callbacks
    // Passing -1 for the background keeps the one the layout defines.
    setIconAndBackground(DrawableRes.ph_clinic_favorite, -1)
    setTitle(get(StringRes.do_find_your_clinic))
    setDescription(get(StringRes.view_my_clinics_placeholder))
    setActionText(get(StringRes.find_clinic))
  }

  companion object Factory {
    fun create(inflater: LayoutInflater, parent: ViewGroup): FindClinicViewHolder {
      val view = inflater.inflate(FeedLayouts.item_clinic_feed_placeholder, parent, false)
      return FindClinicViewHolder(view)
    }
  }
}
