/*
 * A single no-argument callback that requests a retry.
 */
package clinic.feed

interface FeedRetryCallbacks {
  fun onRetry()
}
