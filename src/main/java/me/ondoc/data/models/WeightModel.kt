/*
 * A weight reading whose value was taken at madeAt, stored as a monitored indicator.
 */
package me.ondoc.data.models

data class WeightModel(override val id: Long, override val madeAt: Long, val value: Double) : MonitoredIndicatorRealmObject()
