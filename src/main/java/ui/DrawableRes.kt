package ui

import me.ondoc.patient.R

object DrawableRes {
    const val uikit_ic_abstract_person = R.drawable.uikit_ic_abstract_person
    const val uikit_profile_female = R.drawable.uikit_profile_female
    const val uikit_profile_male = R.drawable.uikit_profile_male
}
