/*
 * A custom keypad view that inflates ten digit buttons plus biometry and erase buttons from a
 * layout. Every button reports clicks to the panel itself, which forwards them to one external
 * listener set by `setPinButtonClickListener`. The biometry button can get its own listener, which
 * takes it out of that path. The erase and biometry buttons are shown or hidden by separate
 * setters that callers use as opposites. An initial panel state can come from an XML attribute.
 */
package me.ondoc.patient.ui.screens.pincode

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import common.CommonColors

import pincoderes.PinCodeIds
import pincoderes.PinCodeLayouts

import presentation.PinButtonClickListener

import uikit.DrawableRes
import uikit.Styleables

import utils.layoutInflater

import viewbinders.bindView

class PinCodeKeyboardPanelView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs), PinButtonClickListener {

    private val button0: PinButtonView by bindView(PinCodeIds.lpckp_btn_0)
    private val button1: PinButtonView by bindView(PinCodeIds.lpckp_btn_1)
    private val button2: PinButtonView by bindView(PinCodeIds.lpckp_btn_2)
    private val button3: PinButtonView by bindView(PinCodeIds.lpckp_btn_3)
    private val button4: PinButtonView by bindView(PinCodeIds.lpckp_btn_4)
    private val button5: PinButtonView by bindView(PinCodeIds.lpckp_btn_5)
    private val button6: PinButtonView by bindView(PinCodeIds.lpckp_btn_6)
    private val button7: PinButtonView by bindView(PinCodeIds.lpckp_btn_7)
    private val button8: PinButtonView by bindView(PinCodeIds.lpckp_btn_8)
    private val button9: PinButtonView by bindView(PinCodeIds.lpckp_btn_9)
    private val biometryButton: PinButtonView by bindView(PinCodeIds.lpckp_btn_biometry)
    private val eraseButton: PinButtonView by bindView(PinCodeIds.lpckp_btn_erase)

    /**
     * Null until a listener is set; clicks before then are dropped.
     */
    private var pinButtonClickListener: PinButtonClickListener? = null
    private var panelState: PinCodePanelState = PinCodePanelState.defaultState()

    private val layoutResId: Int
        get() = PinCodeLayouts.layout_pin_code_keyboard_panel

    init {
        setupViews()
        // Must follow `setupViews`, because `applyDefaultVisibility` touches bound buttons that
        // exist only after inflation.
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        attrs?.apply {
            val typedArray = context.obtainStyledAttributes(this, Styleables.PinCodeKeyboardPanelView)
            // An absent attribute falls back to the default state's ordinal.
            panelState = PinCodePanelState.fromOrdinal(
                    typedArray.getInteger(Styleables.PinCodeKeyboardPanelView_pin_code_panel_state, PinCodePanelState.defaultState().ordinal)
            )
            typedArray.recycle()
            // Runs only when inflated from XML with attributes; with null attrs the buttons keep
            // whatever visibility the layout gives them.
            applyDefaultVisibility()
        }
    }

    private fun setupViews() {
        context.layoutInflater.inflate(layoutResId, this, true)
        button0.setPinButtonClickListener(this)
        button1.setPinButtonClickListener(this)
        button2.setPinButtonClickListener(this)
        button3.setPinButtonClickListener(this)
        button4.setPinButtonClickListener(this)
        button5.setPinButtonClickListener(this)
        button6.setPinButtonClickListener(this)
        button7.setPinButtonClickListener(this)
        button8.setPinButtonClickListener(this)
        button9.setPinButtonClickListener(this)
        biometryButton.setPinButtonClickListener(this)
        eraseButton.setPinButtonClickListener(this)
        // The fingerprint icon is tinted with the accent colour via SRC_IN, which keeps its shape
        // but replaces every pixel's colour; a null drawable skips tint and icon.
        val icon = ContextCompat.getDrawable(context, DrawableRes.ic_fingerprint)
        icon?.setColorFilter(ContextCompat.getColor(context, CommonColors.accent), PorterDuff.Mode.SRC_IN)
        icon?.let { biometryButton.setIcon(it) }
        // Called after `setIcon` so the button redraws with the new icon.
        biometryButton.updateAppearance()
    }

    override fun onPinButtonClick(type: PinButtonType) {
        pinButtonClickListener?.onPinButtonClick(type)
    }

    fun applyDefaultVisibility() {
        setEraseVisibility(true)
        setBiometryVisibility(false)
    }

    fun setBiometryButtonClickListener(listener: PinButtonClickListener) {
        // Only the biometry button is rewired, so its clicks stop reaching
        // `pinButtonClickListener` while the other eleven buttons are unaffected.
        biometryButton.setPinButtonClickListener(listener)
    }

    fun setBiometryVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the keypad grid does not shift
        // when erase and biometry swap.
        biometryButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setEraseVisibility(isVisible: Boolean) {
        eraseButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setPinButtonClickListener(listener: PinButtonClickListener) {
        pinButtonClickListener = listener
    }

    fun setState(state: PinCodePanelState) {
        panelState = state
    }
}
