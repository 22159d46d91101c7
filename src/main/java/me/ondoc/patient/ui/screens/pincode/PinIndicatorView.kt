/*
 * Shows one PIN dot whose image comes from the current PinIndicatorState's `iconRes`. The state is
 * read from an XML attribute on inflation and can be changed later through `setState`, which
 * redraws at once.
 */
package me.ondoc.patient.ui.screens.pincode

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import pincoderes.PinCodeIds
import pincoderes.PinCodeLayouts

import uikit.Styleables

import utils.layoutInflater

import viewbinders.bindView

class PinIndicatorView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val indicator: ImageView by bindView(PinCodeIds.lpi_iv_indicator)
    private var state: PinIndicatorState = PinIndicatorState.NOT_FILLED

    private val layoutResId: Int
        get() = PinCodeLayouts.layout_pin_indicator

    init {
        // Inflation must come first because `updateIndicator` needs the bound ImageView.
        inflateLayout()
        loadAttributes(attrs)
    }

    fun loadAttributes(attrs: AttributeSet?) {
        attrs?.apply {
            val typedArray = context.obtainStyledAttributes(this, Styleables.PinIndicatorView)
            // A missing attribute falls back to NOT_FILLED.
            state = PinIndicatorState.fromOrdinal(typedArray.getInteger(Styleables.PinIndicatorView_pin_indicator_state, PinIndicatorState.NOT_FILLED.ordinal))
            typedArray.recycle()
            // Only reached with attributes; otherwise the image stays as the layout defines it
            // until `setState` is called.
            updateIndicator()
        }
    }

    fun updateIndicator() {
        indicator.setImageResource(state.iconRes)
    }

    fun inflateLayout() {
        context.layoutInflater.inflate(layoutResId, this, true)
    }

    fun setState(state: PinIndicatorState) {
        this.state = state
        updateIndicator()
    }
}
