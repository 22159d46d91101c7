package math.ordering

/**
 * Compares [Comparable] objects in natural order.
 */
object NaturalOrder : Comparator<Comparable<Any>> {
	/**
	 * Ties give zero, so sorts that preserve order keep equal elements in place.
	 */
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

	override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
