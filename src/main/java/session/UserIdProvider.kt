package session

import io.realm.Realm
import me.ondoc.data.models.PatientModel

interface UserIdProvider {
    fun getLoggedUserId(): Long
}

/** The signed-in patient's id, read from the patient the facade keeps in the store; -1 when none. */
class LoggedUserIdProvider : UserIdProvider, user.UserIdProvider {

    override fun getLoggedUserId(): Long = Realm.getDefaultInstance().use { it.findAll(PatientModel::class.java).firstOrNull()?.id } ?: -1

    override fun getUserId(): Long = getLoggedUserId()
}
