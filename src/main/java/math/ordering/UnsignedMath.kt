package math.ordering

public open class UnsignedMath internal constructor() {
	public companion object {
		// Returns the smaller of two values compared as unsigned numbers.
		@JvmStatic
		public fun min(a: ULong, b: ULong): ULong {
			// Converting to Long and back keeps the value, so this is an unsigned comparison; ties
			// return a.
			return if (a.toLong().toULong().compareTo(b.toLong().toULong()) > 0) {
				b
			} else {
				a
			}
		}
	}
}
