/*
 * Names analytics events in a nested hierarchy. reportEvent logs an event under its name.
 */
package events

import analytics.logEvent

sealed class AnalyticsEvent(val name: String) {
    object Security {
        object PinCode {
            object Created : AnalyticsEvent("Security: pin-code created")
        }
    }
}

fun reportEvent(event: AnalyticsEvent) = logEvent(event.name)
