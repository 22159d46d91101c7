package patient

import io.realm.Realm
import me.ondoc.data.models.PatientModel
import me.ondoc.patient.data.models.EditFlowResponseModel

/** Stores the signed-in patient for the screens. */
class PatientInteractor {
    fun save(patient: PatientModel) = Realm.getDefaultInstance().use { r -> r.executeTransaction { it.insertOrUpdate(patient) } }
}

/** The account's security state: the two-factor setting and the email/phone edit flow under way. */
class PatientSecurityInteractor {
    var isTwoFactorEnabled = false
    var editFlow: EditFlowResponseModel? = null
}
