/*
 * A pair of no-argument callbacks, one to confirm and one to dismiss.
 */
package clinic.feed

interface FeedCallbacks {
  fun onConfirm()

  fun onDismiss()
}
