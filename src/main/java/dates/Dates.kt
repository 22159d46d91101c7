/*
 * Builds a locale-aware, medium-length date formatter that renders instants in the given zone.
 */
package dates

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

fun dateFormatter(zoneId: ZoneId): DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(zoneId)
