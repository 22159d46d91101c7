/*
 * Receives the id and title of the Mkb entry whose row was clicked.
 */
package mkb.dropdown

interface MkbSelectListener {

    fun onMkbSelected(id: Long, title: String)

}
