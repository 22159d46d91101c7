package mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel<S, E, F>(initialState: S) : ViewModel() {
    private val state = MutableStateFlow(initialState)
    private val effectChannel = Channel<F>(Channel.BUFFERED)

    val viewState = state.asStateFlow()
    val effects = effectChannel.receiveAsFlow()

    abstract val reducer: (S, E) -> S

    fun handle(event: E) {
        state.value = reducer(state.value, event)
    }

    protected fun sendEffect(effect: F) = effectChannel.trySend(effect)
}

/**
 * Runs [action] off the main thread and hands its outcome, as an event, to [BaseViewModel.handle] on the main thread.
 * It starts by a post, so even a quick outcome comes after the reduction that launched it.
 */
fun <S, E, F, R> launchAction(viewModel: BaseViewModel<S, E, F>, action: suspend () -> R, onSuccess: (R) -> E, onFailure: (Throwable) -> E) =
    viewModel.viewModelScope.launch(Dispatchers.Main) {
        val result = withContext(Dispatchers.IO) { runCatching { action() } }
        viewModel.handle(result.fold(onSuccess, onFailure))
    }
