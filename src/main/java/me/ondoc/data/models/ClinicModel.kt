/*
 * A stored clinic row with contact, location and permission fields. findById returns the first
 * clinic in the Realm with that id, or null.
 */
package me.ondoc.data.models

import io.realm.Realm

data class ClinicModel(
    val id: Long,
    val name: String = "",
    val phone: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val cityId: Long? = null,
    val chatAllowedUsers: String? = null,
    val isAllowCallback: Boolean = false,
    val isFavorite: Boolean = false,
) {
    companion object {
        fun findById(realm: Realm, id: Long): ClinicModel? = realm.findFirst(ClinicModel::class.java) { it.id == id }
    }
}
