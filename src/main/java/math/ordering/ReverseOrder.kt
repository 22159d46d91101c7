package math.ordering

/**
 * Compares [Comparable] objects in reverse natural order.
 */
object ReverseOrder : Comparator<Comparable<Any>> {
	/**
	 * Swapping the arguments reverses the order; equal values still compare as zero.
	 */
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

	override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
