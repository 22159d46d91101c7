package datetime

import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/** The app's clock: the device's time zone. */
class TimeProvider {

    fun zoneId(): ZoneId = ZoneId.systemDefault()

    fun now(): ZonedDateTime = ZonedDateTime.now(zoneId())

    /** The day of [date] in the app's zone, as the API takes it (yyyy-MM-dd); null for no date. */
    fun formatDate(date: Date?): String? = date?.toInstant()?.atZone(zoneId())?.toLocalDate()?.toString()

    companion object {
        val instance = TimeProvider()
    }
}
