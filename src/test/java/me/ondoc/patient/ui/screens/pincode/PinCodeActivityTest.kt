/*
 * Robolectric tests drive PinCodeActivity through its static start helpers and its key views, then
 * check result codes, the next started activity, the title, toasts and the indicator dots. open
 * lets a helper start the screen from a bare host Activity and builds PinCodeActivity from the
 * intent the host recorded, so the helpers below always act on the latest screen. Keys are found
 * by view tag and dots are read back by color. A PIN saved by one screen is read by the next
 * within the same test.
 */
package me.ondoc.patient.ui.screens.pincode

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import di.AppComponents
import me.ondoc.patient.R
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.Chest
import testing.StandIn
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class PinCodeActivityTest {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so StandIn.reset()
     * runs before the host below is built; JUnit makes a new instance per test, so every test
     * starts reset.
     */
    init {
        StandIn.reset()
    }

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private lateinit var screen: PinCodeActivity

    private fun open(start: (Activity) -> Unit) {
        start(host)
        // nextStartedActivity takes the intent the start helper launched from host, so the screen
        // gets exactly the extras that helper set; each open replaces screen.
        screen = Robolectric.buildActivity(PinCodeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Clicks the keys: digits, '<' for erase. */
    private fun press(keys: String) = keys.forEach {
        // Digits map to tags DIGIT_0 to DIGIT_9 and '<' to ERASE, searched across the whole decor
        // view; press("<12") clicks ERASE, DIGIT_1, DIGIT_2 in that order.
        screen.window.decorView.findViewWithTag<View>(if (it == '<') "ERASE" else "DIGIT_$it").performClick()
    }

    private fun click(id: Int) = screen.findViewById<View>(id).performClick()

    /** The indicators by their state's initial: N(ot filled), F(illed), E(rror). */
    private fun dots() = screen.findViewById<ViewGroup>(R.id.fpc_pcipv_indicators).children.joinToString("") { v ->
        val color = (((v as ViewGroup).getChildAt(0) as ImageView).drawable as ColorDrawable).color
        // Each dot's first child must be an ImageView holding a ColorDrawable. Its color is
        // matched against each PinIndicatorState icon, and the first letter of that state is kept,
        // so four dots with two filled read "FFNN". first throws if no state has that color.
        PinIndicatorState.entries.first { (screen.getDrawable(it.iconRes) as ColorDrawable).color == color }.name.take(1)
    }

    private fun shows(title: Int, toast: Int? = null) {
        // A toast is checked against the latest one shown, so a toast from an earlier step could
        // still match.
        assertEquals(screen.getString(title), screen.findViewById<TextView>(R.id.fpc_tv_title).text.toString())
        toast?.let { assertEquals(screen.getString(it), ShadowToast.getTextOfLatestToast()) }
    }

    @Test
    fun createdPinIsCheckedOnEntry() {
        open { PinCodeActivity.startCreate(it, 1, "+1", null) }
        // Eight digits: the first four create 1234 and the next four confirm it; a match ends with
        // RESULT_OK and starts nothing further.
        press("12341234")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertNull(shadowOf(screen).nextStartedActivity)

        open { PinCodeActivity.startCheck(it, 1, "+1") }
        press("4321")
        // A wrong PIN keeps the enter title, shows the incorrect toast, marks all four dots as
        // errors and leaves the screen open.
        shows(R.string.pin_code_title_enter, R.string.pin_code_error_incorrect)
        assertEquals("EEEE", dots())
        assertFalse(screen.isFinishing)
        press("1234")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The right PIN after a failed try passes, and in check mode success also opens
        // AppRootActivity.
        assertEquals(AppRootActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun keysFollowTheDelegateRules() {
        open { PinCodeActivity.startCreate(it, 1, "+1", null) }
        // ERASE with no digits changes nothing, so "<12" leaves two filled dots.
        press("<12")
        assertEquals("FFNN", dots())
        press("<")
        assertEquals("FNNN", dots())
        // With one digit left, "234" makes four, which moves to the confirm step with cleared
        // dots.
        press("234")
        shows(R.string.pin_code_title_confirm)
        assertEquals("NNNN", dots())
        click(R.id.fpc_tv_back)
        shows(R.string.pin_code_title_create)
        // Back restarts creation; 1234 then 1235 do not match, which returns to create with the
        // mismatch toast and error dots.
        press("12341235")
        shows(R.string.pin_code_title_create, R.string.pin_code_error_mismatch)
        assertEquals("EEEE", dots())
        // The next digit after an error clears it and starts a new entry of one digit.
        press("5")
        assertEquals("FNNN", dots())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun biometryCompletesLikeAPin() {
        // Saving a PIN directly gives check mode one to accept without a create run.
        AppComponents.tokenDelegate().savePinCode("1234")
        Shadow.extract<ShadowBiometricManager>(host.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        open { PinCodeActivity.startCheck(it, 1, "+1") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.window.decorView.findViewWithTag<View>("BIOMETRY").visibility)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor { screen.isFinishing }
        assertEquals(AppRootActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun forgotPasswordLogsOut() {
        AppComponents.tokenDelegate().savePinCode("1234")
        val chest = get<Chest>(Chest::class.java).apply { putLong("user", 7) }
        open { PinCodeActivity.startCheck(it, 1, "+1") }
        click(R.id.fpc_tv_forgot_pass)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        assertNull(AppComponents.tokenDelegate().pinCode)
        // Logging out removed the "user" entry, so the default -1 comes back.
        assertEquals(-1L, chest.getLong("user", -1))
    }
}
