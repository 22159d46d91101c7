package mvp

import androidx.annotation.StringRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.ondoc.patient.ui.screens.pincode.PinCodePanelState
import me.ondoc.patient.ui.screens.pincode.PinIndicatorState
import navigation.ActivityNavigation.ActivityScreen
import patient.api.facade.PatientApiFacade

/** A message ready to show. */
class ErrorMessage(private val text: CharSequence) {
    fun message(): CharSequence = text
}

/** Refreshes the app's event counters (unread messages and the like) from the server. */
class EventsManager(private val api: PatientApiFacade) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun update() {
        scope.launch { api.fetchCountersOnce() }
    }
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
    fun setTitle(@StringRes title: Int)
}
