/*
 * A single no-argument callback that ClinicFavoriteViewHolder fires when its action button is
 * clicked.
 */
package clinic.feed

interface ClinicFavoriteCallbacks {
  fun onFavoriteClick()
}
