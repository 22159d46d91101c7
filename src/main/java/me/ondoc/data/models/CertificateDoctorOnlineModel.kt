/*
 * Looks up a stored certificate by program in a Realm. One lookup returns the first certificate
 * with that programId. The other returns the first that also still has an uncompleted activation.
 * Both return null when nothing matches.
 */
package me.ondoc.data.models

import io.realm.Realm

/** A certificate that gives access to a program. */
data class CertificateDoctorOnlineModel(
    val id: Long,
    val programId: Long? = null,
    val number: String = "",
    val expiredTime: Long? = null,
    val clinicGroup: ClinicGroupModel? = null,
    val hasUncompletedActivation: Boolean = false,
) {
    companion object {
        fun getByProgramId(realm: Realm, programId: Long): CertificateDoctorOnlineModel? =
            realm.findFirst(CertificateDoctorOnlineModel::class.java) { it.programId == programId }

        /**
         * Both conditions must hold, so a certificate for the program with a completed activation
         * gives null.
         */
        fun getUncompletedActivationCertificateByProgramId(realm: Realm, programId: Long): CertificateDoctorOnlineModel? =
            realm.findFirst(CertificateDoctorOnlineModel::class.java) { it.programId == programId && it.hasUncompletedActivation }
    }
}
