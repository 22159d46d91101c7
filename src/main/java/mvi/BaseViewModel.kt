package mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A view model with state [S], events [E] and one-off effects [F]; [reducer] turns each event into the next state. */
abstract class BaseViewModel<S, E, F>(initialState: S) : ViewModel() {
    private val state = MutableStateFlow(initialState)
    private val effectChannel = Channel<F>(Channel.BUFFERED)

    val viewState: StateFlow<S> = state.asStateFlow()
    val effects: Flow<F> = effectChannel.receiveAsFlow()

    abstract val reducer: (S, E) -> S

    fun handle(event: E) {
        state.value = reducer(state.value, event)
    }

    protected fun sendEffect(effect: F): ChannelResult<Unit> = effectChannel.trySend(effect)
}

/**
 * Runs [action] off the main thread in the view model's scope and hands its outcome, mapped to an
 * event, back to [BaseViewModel.handle]. The outcome always arrives after the current event is reduced.
 */
fun <S, E, F, R> launchAction(
    viewModel: BaseViewModel<S, E, F>,
    action: suspend () -> R,
    onSuccess: (R) -> E,
    onFailure: (Throwable) -> E,
): Job = viewModel.viewModelScope.launch {
    val result = withContext(Dispatchers.IO) { runCatching { action() } }
    viewModel.handle(result.fold(onSuccess, onFailure))
}
