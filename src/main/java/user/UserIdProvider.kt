package user

/** The same provider as session.UserIdProvider (LoggedUserIdProvider serves both). */
interface UserIdProvider {
    fun getUserId(): Long
}
