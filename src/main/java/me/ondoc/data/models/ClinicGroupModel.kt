/*
 * A clinic group: its id and a name that is empty by default.
 */
package me.ondoc.data.models

data class ClinicGroupModel(val id: Long, val name: String = "")
