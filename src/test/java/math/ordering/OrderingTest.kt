/*
 * Checks MathUtils.maxOf with one and with several values, reversing the ReverseOrder and
 * NaturalOrder comparators, and UnsignedMath.min at the ULong limits.
 */
package math.ordering

import org.junit.Assert.assertEquals
import org.junit.Test

class OrderingTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun maxOfOrdersAndUnsignedMin() {
        assertEquals(4, MathUtils.maxOf(4))
        assertEquals(9, MathUtils.maxOf(-3, 9, 2))
        // The cast lets these strings be passed to the comparators typed for Comparable<Any>.
        val words = listOf("b", "a", "c") as List<Comparable<Any>>
        assertEquals("abc", words.sortedWith(ReverseOrder.reversed()).joinToString(""))
        assertEquals("cba", words.sortedWith(NaturalOrder.reversed()).joinToString(""))
        // ULong.MAX_VALUE is the largest unsigned value, so the minimum is 1 in either argument
        // order.
        assertEquals(1uL, UnsignedMath.min(ULong.MAX_VALUE, 1uL))
        assertEquals(1uL, UnsignedMath.min(1uL, ULong.MAX_VALUE))
    }
}
