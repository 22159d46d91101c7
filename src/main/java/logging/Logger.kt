/*
 * Writes debug and error messages to Android's Log under a tag the caller gives. The top-level
 * helpers pass straight through to Logger.
 */
package logging

import android.util.Log

object Logger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String, error: Throwable? = null) {
        Log.e(tag, message, error)
    }
}

fun logDebug(tag: String, message: String) = Logger.d(tag, message)

fun logError(tag: String, message: String) = Logger.e(tag, message)
