package me.ondoc.data.models

/** An ICD-10 (MKB) diagnosis: its code and name. */
data class MkbModel(private val mkbId: Long, val code: String = "", val name: String = "") {
    fun getId(): Long = mkbId

    fun getComplexTitle(): String = "$code $name".trim()

    /** What ArrayAdapter's filter matches a typed prefix against. */
    override fun toString() = getComplexTitle()
}
