package utils

import android.app.Activity

/** A child screen changed something: the screen under it reloads. */
fun resultCodeRefresh(): Int = Activity.RESULT_FIRST_USER + 1

/** A child screen ended the flow: the screens under it close too. */
fun resultCodeFinish(): Int = Activity.RESULT_FIRST_USER + 2

@Suppress("UNUSED_PARAMETER")
fun ignoreResult(result: Any?) = Unit
