/*
 * Formats a date with the device's date and time formats, separated by a space.
 */
package formatting

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

fun Date.toUiDateTime(context: Context): String =
    "${DateFormat.getDateFormat(context).format(this)} ${DateFormat.getTimeFormat(context).format(this)}"
