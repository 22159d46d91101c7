/*
 * A view renders one whole ScreenState of its own type at a time.
 */
package screens

interface ScreenState

interface ScreenView<V : ScreenState> {
    fun render(state: V)
}
