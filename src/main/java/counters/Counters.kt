package counters

/** Unread counts the app shows on its badges. */
data class Counters(val unreadMessages: Int = 0, val notifications: Int = 0)

/** The counters fetched from the API, kept as a stream; the chat updates the unread count. */
class PatientCountersInteractor(private val endpoints: me.ondoc.patient.data.PatientEndpoints) : common.CountersInteractor {
    private val counters = kotlinx.coroutines.flow.MutableStateFlow(Counters())

    override suspend fun fetchCounters() {
        fetchCountersOnce()
    }

    override suspend fun fetchCountersOnce(): Result<Counters> = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching { endpoints.getCounters().blockingFirst() }
    }.onSuccess { counters.value = it }

    override fun getCountersStream(): kotlinx.coroutines.flow.Flow<Counters> = counters

    override fun updateCounters(count: Int) {
        counters.value = counters.value.copy(unreadMessages = count)
    }
}
