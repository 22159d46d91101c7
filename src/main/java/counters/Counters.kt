/*
 * Holds the latest unread-message and notification counts in a state flow. Fetching fills the flow
 * from the API on the IO dispatcher, and updateCounters replaces only the unread count.
 */
package counters

import common.CountersInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import me.ondoc.patient.data.PatientEndpoints

data class Counters(val unreadMessages: Int = 0, val notifications: Int = 0)

/** The counters fetched from the API, kept as a stream; the chat updates the unread count. */
class PatientCountersInteractor(private val endpoints: PatientEndpoints) : CountersInteractor {
    private val counters = MutableStateFlow(Counters())

    override suspend fun fetchCounters() {
        fetchCountersOnce()
    }

    override suspend fun fetchCountersOnce() =
        withContext(Dispatchers.IO) { runCatching { endpoints.getCounters().blockingFirst() } }.onSuccess { counters.value = it }

    override fun getCountersStream() = counters

    override fun updateCounters(count: Int) {
        // Copies the current value, so the notification count is kept.
        counters.value = counters.value.copy(unreadMessages = count)
    }
}
