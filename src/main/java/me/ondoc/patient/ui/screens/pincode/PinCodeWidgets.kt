/*
 * The PIN keypad's keys and indicator row, with their enums. Each PinButtonView reads its type
 * from its tag once, at construction, and reports clicks with that type to a listener set later.
 * The indicator panel shows one state on its first count children. Both fromOrdinal lookups fall
 * back to a default for any out-of-range number instead of throwing.
 */
package me.ondoc.patient.ui.screens.pincode

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import me.ondoc.patient.R
import presentation.PinButtonClickListener

enum class PinButtonType(val digit: Char? = null) {
    DIGIT_0('0'), DIGIT_1('1'), DIGIT_2('2'), DIGIT_3('3'), DIGIT_4('4'),
    DIGIT_5('5'), DIGIT_6('6'), DIGIT_7('7'), DIGIT_8('8'), DIGIT_9('9'),
    ERASE, BIOMETRY,
}

enum class PinCodePanelState {
    ENTER, CONFIRM;

    companion object {
        fun defaultState() = ENTER
        /**
         * fromOrdinal(1) is CONFIRM; 2 or -1 give ENTER.
         */
        fun fromOrdinal(ordinal: Int) = entries.getOrElse(ordinal) { defaultState() }
    }
}

enum class PinIndicatorState(val iconRes: Int) {
    NOT_FILLED(R.drawable.pin_indicator_not_filled),
    FILLED(R.drawable.pin_indicator_filled),
    ERROR(R.drawable.pin_indicator_error);

    companion object {
        fun fromOrdinal(ordinal: Int) = entries.getOrElse(ordinal) { NOT_FILLED }
    }
}

/** A key whose type is its android:tag; shows its icon, else its digit or the erase label. */
class PinButtonView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Throws if the tag is missing, is not a String, or is not an exact constant name such as
     * "DIGIT_5".
     */
    private val type = PinButtonType.valueOf(tag as String)
    private var icon: Drawable? = null
    private var listener: PinButtonClickListener? = null

    init {
        setOnClickListener { listener?.onPinButtonClick(type) }
        updateAppearance()
    }

    fun setPinButtonClickListener(listener: PinButtonClickListener) { this.listener = listener }

    fun setIcon(drawable: Drawable) { icon = drawable }

    /**
     * setIcon does not redraw, so call this after it. An icon, or BIOMETRY, gives no text; a digit
     * key shows its digit, and ERASE shows the erase label.
     */
    fun updateAppearance() {
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        text = if (icon != null || type == PinButtonType.BIOMETRY) null else type.digit?.toString() ?: context.getText(R.string.pin_code_erase)
    }
}

/** The first [count][updateIndicators] indicators show a state, the rest stay empty. */
class PinCodeIndicatorsPanelView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun updateIndicators(state: PinIndicatorState, count: Int) = children.forEachIndexed { i, indicator ->
        (indicator as PinIndicatorView).setState(if (i < count) state else PinIndicatorState.NOT_FILLED)
    }
}
