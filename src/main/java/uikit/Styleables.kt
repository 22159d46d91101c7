package uikit

import me.ondoc.patient.R

typealias AnimRes = android.R.anim
typealias DrawableRes = R.drawable
typealias Styleables = R.styleable
