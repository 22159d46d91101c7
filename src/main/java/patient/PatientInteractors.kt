package patient

import io.realm.f1_2
import me.ondoc.data.models.PatientModel
import me.ondoc.patient.data.models.EditFlowResponseModel

/** Keeps the signed-in patient: stored for the screens, and its id at hand. */
class PatientInteractor {
    var patientId: Long? = null
        private set

    fun save(patient: PatientModel) {
        f1_2.b().use { r -> r.executeTransaction { it.insertOrUpdate(patient) } }
        patientId = patient.id
    }
}

/** The account's security state: the two-factor setting and the email/phone edit flow under way. */
class PatientSecurityInteractor {
    var isTwoFactorEnabled = false
    var editFlow: EditFlowResponseModel? = null
}
