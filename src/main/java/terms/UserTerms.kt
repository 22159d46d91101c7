/*
 * Terms shown to a user and whether they were accepted; all fields have defaults.
 */
package terms

data class UserTerms(val id: Long = 0, val title: String = "", val text: String = "", val isAccepted: Boolean = false)
