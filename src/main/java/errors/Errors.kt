/*
 * Gives a throwable's localized message, or its toString when that message is null.
 */
package errors

fun errorMessage(throwable: Throwable): String = throwable.localizedMessage ?: throwable.toString()
