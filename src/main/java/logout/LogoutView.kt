package logout

/** A screen that can end the user's session. */
interface LogoutView {
    fun logout()
}
