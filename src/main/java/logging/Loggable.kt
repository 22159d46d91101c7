package logging

/** Something that writes to the log under its own tag, when its logging is on. */
interface Loggable {
    val loggerTag: String
    val logEnabled: Boolean

    companion object {
        /** The tag of [obj]: its class's simple name. */
        fun tagFor(obj: Any): String = obj.javaClass.simpleName.ifEmpty { obj.javaClass.name }
    }
}

private class DefaultLoggable(override val loggerTag: String) : Loggable {
    override val logEnabled: Boolean = true
}

/** A Loggable for the calling class, with logging on. */
fun defaultLoggable(): Loggable {
    val caller = Throwable().stackTrace.getOrNull(1)?.className?.substringAfterLast('.') ?: "App"
    return DefaultLoggable(caller)
}
