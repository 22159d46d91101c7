/*
 * Declares the contract for the booking view model, with a loading flag as its only state, events
 * for booking outcomes, and an effect for showing an error message.
 */
package garnezo

import me.ondoc.patient.core.navigation.Destination
import mvi.BaseViewModel

abstract class GarneZoViewModel(
        initialState: GarneZoViewModel.GarneZoState
) : BaseViewModel<GarneZoViewModel.GarneZoState, GarneZoViewModel.Event, GarneZoViewModel.Effect>(initialState) {

    sealed interface Event {
        /**
         * Outcome events for a started booking: a destination to move to on success, or error text
         * on failure.
         */
        sealed interface Result : Event {
            data class Success(val nextStepDestination: Destination) : Result
            data class Failure(val cause: String) : Result
        }
    }

    data class GarneZoState(
        val isLoading: Boolean
    )

    interface Effect {
        class ShowError(val message: String) : Effect
    }

}
