/*
 * Alias of the accent color resource as a compile-time constant.
 */
package common

import me.ondoc.patient.R

object CommonColors {
    const val accent = R.color.accent
}
