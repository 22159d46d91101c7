/*
 * Holds the pin-code screen's view contract and two small helpers it uses: a wrapper for error
 * text and a refresher of the event counters.
 */
package mvp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.ondoc.patient.ui.screens.pincode.PinCodePanelState
import me.ondoc.patient.ui.screens.pincode.PinIndicatorState
import navigation.ActivityNavigation.ActivityScreen
import patient.api.facade.PatientApiFacade

/**
 * Wraps any CharSequence, so styled text reaches showError unchanged.
 */
class ErrorMessage(private val text: CharSequence) {
    fun message() = text
}

/** Refreshes the app's event counters from the server. */
class EventsManager(private val api: PatientApiFacade) {
    /**
     * Each call starts a new IO scope and returns at once without waiting for the fetch.
     */
    fun update() { CoroutineScope(Dispatchers.IO).launch { api.fetchCountersOnce() } }
}

interface PinCodeView {
    fun showProgress()
    fun onPinCodeSuccess(mode: ActivityScreen.PinCode.Mode)
    fun showButtons(showCancel: Boolean, showDelete: Boolean, showBackButton: Boolean)
    fun setIndicatorsState(indicatorsState: PinIndicatorState, count: Int)
    fun openPinCode(mode: ActivityScreen.PinCode.Mode)
    fun showForgotPasswordDialog()
    fun setEraseButtonVisible(isVisible: Boolean)
    fun showError(errorMessage: ErrorMessage)
    fun setPanelState(panelState: PinCodePanelState)
    fun setTitle(title: Int)
}
