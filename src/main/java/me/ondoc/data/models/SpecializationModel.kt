/*
 * A doctor specialization, given as an id and a name.
 */
package me.ondoc.data.models

data class SpecializationModel(val id: Long, val name: String = "")
