package me.ondoc.data.models

import io.realm.Realm
import io.realm.RealmResults

/** A consultation option of a program with how many uses it allows and how many are spent. */
data class DoctorsOnlineProgramOptionWithLimitModel(
    val id: Long,
    val programId: Long,
    val name: String = "",
    val limit: Int = 0,
    val used: Int = 0,
) {
    companion object {
        fun getByProgramId(realm: Realm, programId: Long): RealmResults<DoctorsOnlineProgramOptionWithLimitModel> =
            realm.where(DoctorsOnlineProgramOptionWithLimitModel::class.java) { it.programId == programId }
    }
}
