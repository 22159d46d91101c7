package ui

import me.ondoc.patient.R

object DimenRes {
    const val margin_default = R.dimen.margin_default
    const val margin_quarter = R.dimen.margin_quarter
}
