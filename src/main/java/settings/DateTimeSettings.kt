/*
 * Gives the device's current default time zone, read on each call.
 */
package settings

import java.time.ZoneId

class DateTimeSettings {
    fun zoneId(): ZoneId = ZoneId.systemDefault()
}
