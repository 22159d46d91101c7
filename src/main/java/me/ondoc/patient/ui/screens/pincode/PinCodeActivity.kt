/*
 * Hosts PinCodeFragment in the content area with the intent's extras as its arguments, adding it
 * only on first creation since the fragment manager restores it afterwards. The companion builds
 * those extras: a Mode under "ARG_MODE", an optional deep link, and the starting panel state as an
 * ordinal.
 */
package me.ondoc.patient.ui.screens.pincode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import deeplink.DeepLinkArgument
import navigation.ActivityNavigation.ActivityScreen.PinCode.Mode

/** Hosts [PinCodeFragment] with the intent's extras as its arguments. */
class PinCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, PinCodeFragment().apply { arguments = intent.extras })
            .commit()
    }

    companion object {
        /** A given [pinCode] is a first entry: the screen starts by confirming it. */
        fun startCreate(activity: Activity, patientId: Long, phone: String, pinCode: String?) =
            start(activity, Mode.Create(patientId, phone, pinCode), null, pinCode?.let { PinCodePanelState.CONFIRM })

        fun startCheck(activity: Activity, patientId: Long, phone: String) = start(activity, Mode.Enter(patientId, phone), null)

        /**
         * With no state the ordinal is -1, which PinCodePanelState.fromOrdinal turns into ENTER.
         * startCreate with a pin passes 1, which is CONFIRM.
         */
        fun start(activity: Activity, mode: Mode, deepLink: String?, state: PinCodePanelState? = null) = activity.startActivity(
            Intent(activity, PinCodeActivity::class.java).putExtra("ARG_MODE", mode).putExtra(DeepLinkArgument.KEY, deepLink)
                .putExtra("extra::pin_code_state", state?.ordinal ?: -1)
        )
    }
}
