package me.ondoc.data.models

import io.realm.f1_2

/** Links a program to a clinic group that serves it. */
data class ProgramClinicGroupModel(val id: Long, val programId: Long, val clinicGroup: ClinicGroupModel? = null) {
    companion object {
        fun getAllByProgramId(realm: f1_2, programId: Long): List<ProgramClinicGroupModel> =
            realm.findAll(ProgramClinicGroupModel::class.java).filter { it.programId == programId }
    }
}
