/*
 * Returns the largest of one or more Ints; with no varargs, a is returned unchanged.
 */
package math.ordering

public open class MathUtils internal constructor() : MathUtilsBase() {
	public companion object {
		@JvmStatic
		public fun maxOf(a: Int, vararg other: Int): Int {
			var max = a
			for (element in other) {
				max = Math.max(max, element)
			}
			return max
		}
	}
}
