/*
 * Drives the PIN screen where the user enters, creates or verifies a PIN, and can instead unlock
 * with biometrics. Logic lives in PinCodePresenter: `initPresenter` builds it from the `ARG_MODE`
 * argument, and the fragment then calls into its `pinCodeDelegate` for taps, state and biometry
 * and its `logoutDelegate` for logout. The presenter calls back through the view methods here to
 * set the title, indicators, buttons and panel state. On each resume the fragment asks whether a
 * PIN is already set, then shows the biometric prompt and the forgot-password button to match. On
 * success, the mode decides whether to go on to the main screen or just return a result.
 */
package me.ondoc.patient.ui.screens.pincode

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt

import accessibility.markAsHeading

import analytics.logEvent

import base.BaseMvpFragment

import com.google.android.gms.common.util.concurrent.HandlerExecutor

import common.CommonStrings

import deeplink.DeepLinkArgument

import di.AppComponents
import di.getNetworkConditions
import di.getRequestErrorHandler

import dialogs.ConfirmationDialog
import dialogs.DialogResultListener

import events.AnalyticsEvent
import events.reportEvent

import localization.StringRes

import logout.LogoutView

import mvp.ErrorMessage
import mvp.EventsManager
import mvp.PinCodeView

import navigation.ActivityNavigation
import navigation.ActivityNavigation.ActivityScreen

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import pincoderes.PinCodeIds
import pincoderes.PinCodeLayouts

import presentation.PinButtonClickListener
import presentation.PinCodePresenter

import uikit.AnimRes

import utils.hideKeyboard
import utils.presentProgress
import utils.screenResult
import utils.setActivityResult

import viewbinders.bindFragmentView

class PinCodeFragment : BaseMvpFragment(), PinCodeView, LogoutView, PinButtonClickListener, DialogResultListener {

    private val titleLabel: TextView by bindFragmentView(PinCodeIds.fpc_tv_title)
    private val indicatorsPanel: PinCodeIndicatorsPanelView by bindFragmentView(PinCodeIds.fpc_pcipv_indicators)
    private val progress: ProgressBar by bindFragmentView(PinCodeIds.fpc_pg_progress)
    private val keyboardPanel: PinCodeKeyboardPanelView by bindFragmentView(PinCodeIds.fpc_pcpv_keyboard)
    private val forgotPassButton: TextView by bindFragmentView(PinCodeIds.fpc_tv_forgot_pass)
    private val cancelButton: TextView by bindFragmentView(PinCodeIds.fpc_tv_cancel)
    private val backButton: TextView by bindFragmentView(PinCodeIds.fpc_tv_back)

    private val navigator: ActivityNavigation by inject()
    private val deepLink by DeepLinkArgument()

    override lateinit var presenter: PinCodePresenter


    override val layoutResId: Int
        get() = PinCodeLayouts.fragment_pin_code

    /**
     * The presenter must already be assigned by `initPresenter` when this runs, since the lateinit
     * property is read here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 marks a missing state, and missing arguments give null; in both cases the restore is
        // skipped, and the panel keeps its own state.
        val pinCodeState = arguments?.getInt("extra::pin_code_state", -1)
        pinCodeState?.also { if (pinCodeState != -1) presenter.pinCodeDelegate.restorePanelState(PinCodePanelState.fromOrdinal(it)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        logEvent("Pin-code screen view")
    }

    private fun setupListeners() {
        titleLabel.markAsHeading()
        keyboardPanel.setPinButtonClickListener(this)
        progress.visibility = View.INVISIBLE
        forgotPassButton.setOnClickListener { presenter.pinCodeDelegate.onForgotPasswordClick() }
        cancelButton.setOnClickListener { presenter.pinCodeDelegate.onCancelClick() }
        backButton.setOnClickListener { presenter.pinCodeDelegate.onBackClick() }
    }

    fun showBiometricPrompt(prompt: BiometricPrompt) {
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(StringRes.biometric_login_title, getString(CommonStrings.app_name)))
                .setNegativeButtonText(getString(StringRes.cancel))
                .build()
        )
    }

    override fun showProgress() {
        presentProgress()
    }

    @SuppressLint("PrivateResource")
    override fun onPinCodeSuccess(mode: ActivityScreen.PinCode.Mode) {
        // The pin-creation events are reported only for Create mode.
        if (mode is ActivityScreen.PinCode.Mode.Create) logEvent("Pin-code create")
        // Only Create sends the analytics event; the exhaustive `when` forces a decision for any
        // new mode.
        when (mode) {
            is ActivityScreen.PinCode.Mode.Create -> reportEvent(AnalyticsEvent.Security.PinCode.Created)
            is ActivityScreen.PinCode.Mode.Enter,
            is ActivityScreen.PinCode.Mode.Verify -> Unit
        }
        progress.visibility = View.VISIBLE
        // Only Enter navigates onward, to Main, carrying the deep link; Verify and Create finish
        // by setting the activity result below.
        when (mode) {
            is ActivityScreen.PinCode.Mode.Enter -> {
                navigator.navigateTo(ActivityScreen.Main(shouldForceUpdate = false, deepLink = deepLink))
            }
            is ActivityScreen.PinCode.Mode.Verify -> Unit
            is ActivityScreen.PinCode.Mode.Create -> Unit
        }
        // Swaps the default activity transition for a fade.
        requireActivity().overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out)
        // Refreshes shared events before the result is set and progress is shown.
        get<EventsManager>().update()
        setActivityResult(screenResult())
        presentProgress()
    }

    override fun showButtons(showCancel: Boolean, showDelete: Boolean, showBackButton: Boolean) {
        cancelButton.visibility = if (showCancel) View.VISIBLE else View.GONE
        backButton.visibility = if (showBackButton) View.VISIBLE else View.GONE
    }

    override fun setIndicatorsState(indicatorsState: PinIndicatorState, count: Int) {
        indicatorsPanel.updateIndicators(indicatorsState, count)
    }

    fun setupBiometry(isPinCodeSet: Boolean) {
        // All three must hold: the device can authenticate, the setting is enabled and a PIN
        // exists. Otherwise nothing changes, and the biometry button keeps its current visibility.
        // This runs on every resume, so the prompt reappears each time the screen returns to the
        // foreground.
        if (BiometricManager.from(requireContext()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && presenter.pinCodeDelegate.isBiometryEnabled() && isPinCodeSet) {
            val biometricPrompt = BiometricPrompt(
                this,
                HandlerExecutor(Looper.getMainLooper()),
                object : BiometricPrompt.AuthenticationCallback() {

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        presenter.pinCodeDelegate.onBiometryAuthSucceeded()
                    }

                    // Errors, including the user cancelling, only show the system message; the PIN
                    // keyboard stays usable.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        Toast.makeText(requireActivity(), errString, Toast.LENGTH_SHORT).show()
                    }

                    override fun onAuthenticationFailed() {
                        Toast.makeText(requireActivity(), StringRes.error_pin_code_incorrect_biometry, Toast.LENGTH_SHORT).show()
                    }
                }
            )
            showBiometricPrompt(biometricPrompt)

            // Hides erase and shows biometry, because the two share one slot and are always
            // toggled as opposites.
            setEraseButtonVisible(false)

            // Replaces the panel as the biometry button's listener, so a tap reopens the same
            // prompt instead of reaching `onPinButtonClick`.
            keyboardPanel.setBiometryButtonClickListener(object : PinButtonClickListener {
                override fun onPinButtonClick(type: PinButtonType) {
                    showBiometricPrompt(biometricPrompt)
                }
            })
        }
    }

    fun updateForgotPassVisibility(isPinCodeSet: Boolean) {
        forgotPassButton.visibility = if (isPinCodeSet) View.VISIBLE else View.GONE
    }

    override fun onPinButtonClick(type: PinButtonType) {
        presenter.pinCodeDelegate.onPinButtonPressed(type)
    }

    override fun openPinCode(mode: ActivityScreen.PinCode.Mode) {
        setActivityResult(screenResult())
        presentProgress()
        navigator.navigateTo(
                ActivityScreen.PinCode.Request(
                        mode = mode,
                        deepLink = deepLink
                )
        )
    }

    override fun showForgotPasswordDialog() {
        // Request code 5555 is what `onDialogPositiveClick` matches to trigger logout.
        ConfirmationDialog.newInstance(
                5555,
                message = StringRes.pin_code_forgot_password_dialog,
                yes = StringRes.yes,
                no = StringRes.no
        ).show(
                childFragmentManager,
                "pin_code_fragment_tag"
        )
    }

    override fun setEraseButtonVisible(isVisible: Boolean) {
        keyboardPanel.setEraseVisibility(isVisible)
        keyboardPanel.setBiometryVisibility(isVisible.not())
    }

    override fun onDialogPositiveClick(requestCode: Int) {
        when (requestCode) {
            // Any other request code is ignored.
            5555 -> presenter.logoutDelegate.onPerformLogout()
        }
    }

    override fun initPresenter() {
        val mode: ActivityScreen.PinCode.Mode? = arguments?.let {
            // API 33+ uses the type-checked getter; older versions fall back to the deprecated
            // untyped one.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("ARG_MODE", ActivityScreen.PinCode.Mode::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<ActivityScreen.PinCode.Mode>("ARG_MODE")
            }
            // A bundle without `ARG_MODE` fails here; missing arguments leave `mode` null, and the
            // cast below then fails, so a mode is required.
            checkNotNull(parcelable) { "No required Parcelable for key: ARG_MODE in the bundle: $it" }
        }

        presenter = PinCodePresenter(
            AppComponents.instance().tokenDelegate(),
            getNetworkConditions(),
            getRequestErrorHandler(),
            mode as ActivityScreen.PinCode.Mode,
        )
    }

    override fun showError(errorMessage: ErrorMessage) {
        // Dismisses any soft keyboard so the long Toast is not hidden behind it.
        requireContext().hideKeyboard()
        Toast.makeText(requireContext(), errorMessage.message(), Toast.LENGTH_LONG).show()
    }

    override fun setPanelState(panelState: PinCodePanelState) {
        keyboardPanel.setState(panelState)
    }

    override fun setTitle(title: Int) {
        titleLabel.setText(title)
    }

    override fun logout() {
        presenter.logoutDelegate.onPerformLogout()
    }

    override fun onResume() {
        super.onResume()
        // Read once and passed to both calls so biometry and the forgot-password button agree.
        val isPinCodeSet = presenter.pinCodeDelegate.isPinCodeSet()
        setupBiometry(isPinCodeSet)
        updateForgotPassVisibility(isPinCodeSet)
    }

    companion object
}
