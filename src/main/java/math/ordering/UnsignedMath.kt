package math.ordering

public open class UnsignedMath internal constructor() {
	public companion object {
		// Returns the smaller of two values compared as unsigned numbers.
		@JvmStatic
		public fun min(a: ULong, b: ULong): ULong {
			// Ties return a.
			return if (a > b) {
				b
			} else {
				a
			}
		}
	}
}
