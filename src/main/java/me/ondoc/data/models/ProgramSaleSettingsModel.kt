package me.ondoc.data.models

import io.realm.Realm

/** How a program is sold; [id] is the program's id. A null price means that way is not offered. */
data class ProgramSaleSettingsModel(
    val id: Long,
    val certificatePrice: Double? = null,
    val subscriptionPrice: Double? = null,
) {
    companion object {
        fun findById(realm: Realm, programId: Long): ProgramSaleSettingsModel? =
            realm.findFirst(ProgramSaleSettingsModel::class.java) { it.id == programId }
    }
}
