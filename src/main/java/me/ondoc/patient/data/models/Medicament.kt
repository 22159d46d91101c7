/*
 * Id-and-name pairs for a medicament's type and unit; names default to empty.
 */
package me.ondoc.patient.data.models

data class MedicamentType(val id: Long, val name: String = "")

data class MedicamentUnit(val id: Long, val name: String = "")
