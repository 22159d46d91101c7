/*
 * An open, empty base class whose constructor can only be called from the same module.
 */
package math.ordering

public open class MathUtilsBase internal constructor()
