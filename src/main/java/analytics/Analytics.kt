/*
 * Sends analytics events, with parameters or none, to Logger under the Analytics tag as one
 * name-and-params string.
 */
package analytics

import logging.Logger

data class AnalyticsScreen(val name: String)

object AnalyticsManager {
    fun trackEvent(name: String, params: Map<String, Any?>) = Logger.d("Analytics", "$name $params")
}

fun logEvent(name: String) = AnalyticsManager.trackEvent(name, emptyMap())
