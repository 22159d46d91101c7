package me.ondoc.patient.data.models.vm

import me.ondoc.data.models.DoctorsOnlineProgramOptionWithLimitModel

/** A row of the program limits list: the option's name and how many uses are left. */
class DoctorsOnlineProgramLimitsAndOptionsViewModel(option: DoctorsOnlineProgramOptionWithLimitModel) {
    val id: Long = option.id
    val name: String = option.name
    val limit: Int = option.limit
    val left: Int = (option.limit - option.used).coerceAtLeast(0)
}
