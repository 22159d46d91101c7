/*
 * A one-method callback that hands the clicked item of type T to its listener.
 */
package adapters

interface ItemClickListener<T> {
    fun onItemClick(item: T)
}
