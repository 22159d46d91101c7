/*
 * A single-method contract for objects that can be destroyed.
 */
package destroyable

interface Destroyable {
    fun destroy()
}
