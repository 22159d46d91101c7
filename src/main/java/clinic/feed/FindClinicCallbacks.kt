/*
 * A single callback that FindClinicViewHolder fires when its action button is clicked.
 */
package clinic.feed

interface FindClinicCallbacks {
  fun onFindClinicClick()
}
