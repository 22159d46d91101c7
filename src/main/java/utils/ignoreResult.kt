package utils

@Suppress("UNUSED_PARAMETER")
fun ignoreResult(result: Any?) = Unit
