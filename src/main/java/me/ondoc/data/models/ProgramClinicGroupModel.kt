package me.ondoc.data.models

import io.realm.Realm

/** Links a program to a clinic group that serves it. */
data class ProgramClinicGroupModel(val id: Long, val programId: Long, val clinicGroup: ClinicGroupModel? = null) {
    companion object {
        fun getAllByProgramId(realm: Realm, programId: Long): List<ProgramClinicGroupModel> =
            realm.findAll(ProgramClinicGroupModel::class.java).filter { it.programId == programId }
    }
}
