/*
 * Holds UI kit resource ids under short names: the platform fade animations, the fingerprint icon,
 * and the styleables and state attributes of the pin keyboard panel and pin indicator views.
 */
package uikit

import me.ondoc.patient.R

object AnimRes {
    const val fade_in = android.R.anim.fade_in
    const val fade_out = android.R.anim.fade_out
}

object DrawableRes {
    const val ic_fingerprint = R.drawable.ic_fingerprint
}

object Styleables {
    val PinCodeKeyboardPanelView: IntArray = R.styleable.PinCodeKeyboardPanelView
    const val PinCodeKeyboardPanelView_pin_code_panel_state = R.styleable.PinCodeKeyboardPanelView_pin_code_panel_state
    val PinIndicatorView: IntArray = R.styleable.PinIndicatorView
    const val PinIndicatorView_pin_indicator_state = R.styleable.PinIndicatorView_pin_indicator_state
}
