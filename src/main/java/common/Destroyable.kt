/*
 * A single-method contract for anything with a destroy step.
 */
package common

interface Destroyable {
    fun destroy()
}
