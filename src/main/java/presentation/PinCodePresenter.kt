/*
 * Runs the pin code screen in three modes. Digit presses collect in entered through
 * PinCodeDelegate, and the fourth digit hands the pin to onPinEntered. In Enter and Verify that
 * pin is checked against the one tokenDelegate keeps; in Create it is taken twice, ENTER then
 * CONFIRM, and saved only when both match. panelState and firstPin are the shared state that
 * render turns into the title, buttons and indicators. LogoutDelegate logs out on the server off
 * the main thread and clears the tokens only on success.
 */
package presentation

import android.os.Handler
import android.os.Looper
import base.BaseMvpPresenter
import di.NetworkConditions
import di.RequestErrorHandler
import di.TokenDelegate
import io.reactivex.schedulers.Schedulers
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.ui.screens.pincode.PinButtonType
import me.ondoc.patient.ui.screens.pincode.PinCodePanelState
import me.ondoc.patient.ui.screens.pincode.PinCodePanelState.CONFIRM
import me.ondoc.patient.ui.screens.pincode.PinCodePanelState.ENTER
import me.ondoc.patient.ui.screens.pincode.PinIndicatorState.ERROR
import me.ondoc.patient.ui.screens.pincode.PinIndicatorState.FILLED
import mvp.PinCodeView
import nav.Navigator
import navigation.ActivityNavigation.ActivityScreen.PinCode.Mode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import patient.api.facade.PatientApiFacade

interface PinButtonClickListener {
    fun onPinButtonClick(type: PinButtonType)
}

/**
 * The entry is submitted on the very press that reaches this many digits.
 */
private const val PIN_LENGTH = 4

/** Create takes a pin twice and keeps it; Enter and Verify check it against the kept one. */
class PinCodePresenter(
    private val tokenDelegate: TokenDelegate,
    private val networkConditions: NetworkConditions,
    private val requestErrorHandler: RequestErrorHandler,
    private val mode: Mode,
) : BaseMvpPresenter<PinCodeView>(), KoinComponent {

    private val navigator: Navigator<Destination> by inject(Destination.qualifier)
    private val api: PatientApiFacade by inject()
    private val entered = StringBuilder()
    /**
     * A Create mode that already carries a pin starts with it as the first entry, so a restored
     * CONFIRM panel is kept.
     */
    private var firstPin = (mode as? Mode.Create)?.pinCode
    private var panelState = PinCodePanelState.defaultState()

    val pinCodeDelegate = PinCodeDelegate()
    val logoutDelegate = LogoutDelegate()

    override fun onViewAttached(view: PinCodeView) {
        // With no pin kept, the patient creates one instead.
        if (mode is Mode.Enter && tokenDelegate.pinCode == null) view.openPinCode(Mode.Create(mode.patientId, mode.phone))
        else render()
    }

    private fun render() {
        val view = view ?: return
        view.setPanelState(panelState)
        view.setTitle(
            when (mode) {
                is Mode.Create -> if (panelState == CONFIRM) R.string.pin_code_title_confirm else R.string.pin_code_title_create
                is Mode.Enter -> R.string.pin_code_title_enter
                is Mode.Verify -> R.string.pin_code_title_verify
            }
        )
        // The three flags are passed in order: Verify or the first Create entry, any digit
        // entered, and the confirm stage.
        view.showButtons(mode is Mode.Verify || (mode is Mode.Create && panelState == ENTER), entered.isNotEmpty(), panelState == CONFIRM)
        view.setIndicatorsState(FILLED, entered.length)
    }

    /** Back to the first entry of a new pin. */
    private fun restart() {
        firstPin = null
        entered.clear()
        panelState = ENTER
        render()
    }

    /** The error on full indicators; the next digit starts a new entry. */
    private fun fail(message: Int) {
        view?.setIndicatorsState(ERROR, PIN_LENGTH)
        view?.showError(requestErrorHandler.message(message))
    }

    private fun onPinEntered(pin: String) {
        // Cleared before the check, so the next digit starts a fresh entry even after a failure
        // and the ERROR indicators give way to FILLED with one digit.
        entered.clear()
        when {
            // A null kept pin never equals the four-digit string, so without a kept pin this
            // branch always fails.
            mode !is Mode.Create -> if (pin == tokenDelegate.pinCode) view?.onPinCodeSuccess(mode) else fail(R.string.pin_code_error_incorrect)
            // Create, first entry: the pin is held in memory only, and the panel asks for it
            // again.
            panelState == ENTER -> {
                firstPin = pin
                panelState = CONFIRM
                render()
            }
            // Only a matching second entry is saved, e.g. 1234 then 1234; 1234 then 1243 falls to
            // the mismatch branch.
            pin == firstPin -> {
                tokenDelegate.savePinCode(pin)
                view?.onPinCodeSuccess(mode)
            }
            else -> {
                // restart renders the fresh ENTER panel first, then fail shows the error
                // indicators and message over it.
                restart()
                fail(R.string.pin_code_error_mismatch)
            }
        }
    }

    inner class PinCodeDelegate {

        fun onPinButtonPressed(type: PinButtonType) {
            val digit = type.digit
            if (digit != null) {
                entered.append(digit)
                view?.setEraseButtonVisible(true)
            } else if (type == PinButtonType.ERASE && entered.isNotEmpty()) entered.setLength(entered.length - 1)
            else return // nothing to erase, or biometry the fragment did not set up
            view?.setIndicatorsState(FILLED, entered.length)
            // After submission entered is cleared, so its length never stays at four.
            if (entered.length == PIN_LENGTH) onPinEntered(entered.toString())
        }

        /** Leaves the screen without a result. */
        fun onCancelClick() = navigator.back()

        /**
         * Back always drops the first entry and returns to ENTER, even from the first stage.
         */
        fun onBackClick() = restart()

        fun onForgotPasswordClick() = view?.showForgotPasswordDialog()

        /** Biometry stands in for a kept pin, so it cannot create one. */
        fun isBiometryEnabled() = mode !is Mode.Create

        fun isPinCodeSet() = tokenDelegate.pinCode != null

        fun onBiometryAuthSucceeded() = view?.onPinCodeSuccess(mode)

        /** Before the view is attached; confirming needs a first entry. */
        fun restorePanelState(state: PinCodePanelState) {
            panelState = if (firstPin == null) ENTER else state
        }
    }

    inner class LogoutDelegate {

        /** Logs out on the server, then forgets the pin and leaves the screen. */
        fun onPerformLogout() {
            // Checked first, so offline no request starts and no progress shows.
            if (!networkConditions.isConnected()) {
                view?.showError(requestErrorHandler.message(R.string.pin_code_error_no_network))
                return
            }
            view?.showProgress()
            // The call runs on the io scheduler, and its result is posted to the main looper,
            // where the view is used.
            disposables.add(
                api.logout().ignoreElements()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
                    .subscribe({
                        // Tokens are cleared only after the server accepts the logout; on an error
                        // they stay and the error is shown.
                        tokenDelegate.clear()
                        navigator.back()
                    }, { view?.showError(requestErrorHandler.handle(it)) })
            )
        }
    }
}
