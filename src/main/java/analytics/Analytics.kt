package analytics

import logging.Logger

/** The screen an action started from. */
data class AnalyticsScreen(val name: String)

/** Tracks events to the log and keeps the last ones in memory. */
object AnalyticsManager {
    private const val KEPT = 100
    private val tracked = ArrayDeque<Pair<String, Map<String, Any?>>>()

    /** The last tracked events, oldest first. */
    val events: List<Pair<String, Map<String, Any?>>> get() = synchronized(tracked) { tracked.toList() }

    fun trackEvent(name: String, params: Map<String, Any?>) {
        synchronized(tracked) {
            tracked.addLast(name to params)
            if (tracked.size > KEPT) tracked.removeFirst()
        }
        Logger.d("Analytics", "$name $params")
    }
}

fun logEvent(name: String) = AnalyticsManager.trackEvent(name, emptyMap())
