/*
 * A service included in a program, with an optional description.
 */
package me.ondoc.data.models

data class ProgramServiceModel(val id: Long, val name: String = "", val description: String? = null)
