/*
 * A view that can be told to log the user out.
 */
package logout

interface LogoutView {
    fun logout()
}
