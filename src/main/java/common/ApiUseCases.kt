/*
 * Declares use case contracts for time zones, notes, doctors and counters; none of them is
 * implemented here. The first three interfaces return RxJava Flowables, so both results and errors
 * arrive through the stream. CountersInteractor mixes suspend calls, a coroutine Flow of Counters
 * and a plain updateCounters.
 */
package common

import analytics.AnalyticsScreen
import counters.Counters
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow
import me.ondoc.data.models.filters.DoctorsFilterModel
import me.ondoc.data.models.local.LocalNoteModel
import me.ondoc.data.models.response.CurrentUserTimeZoneResponseModel
import me.ondoc.data.models.response.TimeZoneServerResponseModel
import search.SearchResultItem

interface TimeZoneUseCases {
    fun getTimeZoneVersion(): Flowable<Long>
    fun getCurrentTimeZone(): Flowable<CurrentUserTimeZoneResponseModel>
    fun updateTimeZone(isAuto: Boolean, timeZoneName: String): Flowable<CurrentUserTimeZoneResponseModel>
    fun searchTimeZone(timeZoneName: String?, latitude: Double?, longitude: Double?): Flowable<List<TimeZoneServerResponseModel>>
}

interface NoteUseCases {
    fun deleteNote(noteId: Long): Flowable<Unit>
    /**
     * Both record calls take the previous analytics screen, which may be null.
     */
    fun deleteNoteFromRecord(noteId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long>
    fun addNoteToRecord(noteId: Long, medicalRecordId: Long, previousScreen: AnalyticsScreen?): Flowable<Long>
    fun saveNote(note: LocalNoteModel): Flowable<Unit>
    fun updateNote(noteId: Long, note: LocalNoteModel): Flowable<Unit>
}

interface DoctorsUseCases {
    fun getDoctorsPage(totalOffset: Long, withOffset: Boolean, sortTypes: List<String>?): Flowable<Pair<Long, Long>>
    fun searchDoctorsList(query: String, filterByCustomization: Boolean, isOnlyMy: Boolean, sortTypes: List<String>?): Flowable<List<SearchResultItem>>
    fun searchDoctorsByQuery(query: String, filterByCustomization: Boolean, isOnlyMy: Boolean, sortTypes: List<String>?): Flowable<List<SearchResultItem>>
    /**
     * Takes the current sizes of two lists and returns the found items together with a new pair of
     * sizes.
     */
    fun searchDoctors(listsSizes: Pair<Int, Int>, filter: DoctorsFilterModel, isOnlyMy: Boolean): Flowable<Pair<List<SearchResultItem>, Pair<Int, Int>>>
}

interface CountersInteractor {
    suspend fun fetchCounters()
    /**
     * Returns a Result, so callers check it for failure instead of catching.
     */
    suspend fun fetchCountersOnce(): Result<Counters>
    fun getCountersStream(): Flow<Counters>
    fun updateCounters(count: Int)
}
