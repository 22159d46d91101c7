/*
 * A stored family profile with a separate nullable access-level string for each app area, plus a
 * frozen flag. findById returns the first profile in the Realm with that id, or null when none is
 * stored.
 */
package me.ondoc.data.models

import io.realm.Realm

/** A family profile the user can act for, with the access levels ("view", "edit", ...) granted. */
data class FamilyUserModel(
    val id: Long,
    val name: String = "",
    val surname: String = "",
    val patronymic: String? = null,
    val birthday: String? = null,
    val relationId: Long? = null,
    val medicalDataAccessLevel: String? = null,
    val financesAccessLevel: String? = null,
    val loyaltyAccessLevel: String? = null,
    val medicamentsAccessLevel: String? = null,
    val chatAccessLevel: String? = null,
    val eventsAccessLevel: String? = null,
    val doctorsAndClinicsAccessLevel: String? = null,
    val isFrozen: Boolean = false,
) {
    companion object {
        fun findById(realm: Realm, id: Long): FamilyUserModel? = realm.findFirst(FamilyUserModel::class.java) { it.id == id }
    }
}
