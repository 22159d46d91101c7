package on

/** A pair of values handed to views, where the order of the two carries the meaning. */
data class ValuePair<out A, out B>(val first: A, val second: B)

/** Three values handed to views together. */
data class ValueTriple<out A, out B, out C>(val first: A, val second: B, val third: C)

fun <A, B> pairOf(first: A, second: B): ValuePair<A, B> = ValuePair(first, second)
