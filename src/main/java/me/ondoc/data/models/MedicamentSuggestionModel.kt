/*
 * A suggested medicament name together with its id.
 */
package me.ondoc.data.models

data class MedicamentSuggestionModel(val id: Long, val name: String = "")
