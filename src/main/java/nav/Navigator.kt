package nav

/**
 * Moves between destinations of type [D]: navigate and goTo open one, back leaves the current one.
 */
interface Navigator<D> {
    fun navigate(destination: D)

    fun goTo(destination: D) = navigate(destination)

    fun back()
}
