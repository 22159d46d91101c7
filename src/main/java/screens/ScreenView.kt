package screens

interface ScreenState

/** Shows states of type [V]. */
interface ScreenView<V : ScreenState> {
    fun render(state: V)
}
