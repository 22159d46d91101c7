package me.ondoc.data.models

/** A measured value the patient keeps track of, taken at [madeAt] (epoch millis). */
abstract class MonitoredIndicatorRealmObject {
    abstract val id: Long
    abstract val madeAt: Long
}
