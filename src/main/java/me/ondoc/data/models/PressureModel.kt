/*
 * A blood pressure reading with top and bottom values taken at madeAt.
 */
package me.ondoc.data.models

data class PressureModel(
    override val id: Long,
    override val madeAt: Long,
    val valueTop: Int,
    val valueBottom: Int,
) : MonitoredIndicatorRealmObject()
