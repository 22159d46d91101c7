/*
 * A single no-argument callback that FeedBonusViewHolder fires when its action button is clicked.
 */
package clinic.feed

interface FeedBonusCallbacks {
  fun onFeedBonusClick()
}
