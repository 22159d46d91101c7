/*
 * Alias of the app_name string resource as a compile-time constant.
 */
package common

import me.ondoc.patient.R

object CommonStrings {
    const val app_name = R.string.app_name
}
