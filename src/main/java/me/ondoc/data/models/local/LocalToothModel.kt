package me.ondoc.data.models.local

import java.io.Serializable

/** A tooth as edited in a dental checkup; empty once its state and notes are cleared. */
data class LocalToothModel(
    var number: Long = 0,
    var state: String? = null,
    var beforeTreatment: String? = null,
    var afterTreatment: String? = null,
) : Serializable {

    val isEmpty: Boolean get() = state.isNullOrEmpty() && beforeTreatment == null && afterTreatment == null

    /** Clears the state and the notes; the tooth number stays. */
    fun clean() {
        state = null
        beforeTreatment = null
        afterTreatment = null
    }
}
