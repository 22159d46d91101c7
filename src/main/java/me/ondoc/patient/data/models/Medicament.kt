package me.ondoc.patient.data.models

/** A medicament form (tablets, drops, ...). */
data class MedicamentType(val id: Long, val name: String = "")

/** A dose unit of a medicament form. */
data class MedicamentUnit(val id: Long, val name: String = "")
