/*
 * Describes the activity-level screens the app can open and starts them from whichever activity is
 * currently in front. A when over the screen type picks the start path. Main opens the app root
 * with its deep link as intent data. PinCode.Request hands its Mode and deep link to the pin-code
 * activity.
 */
package navigation

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.navigation.CurrentActivityHolder
import kotlinx.parcelize.Parcelize
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import me.ondoc.patient.ui.screens.pincode.PinCodeActivity
import navigation.ActivityNavigation.ActivityScreen

interface ActivityNavigation {
    fun navigateTo(screen: ActivityScreen)

    sealed class ActivityScreen {
        /** The app root; [deepLink] rides along as the intent's data. */
        data class Main(val shouldForceUpdate: Boolean, val deepLink: String?) : ActivityScreen()

        sealed class PinCode : ActivityScreen() {
            data class Request(val mode: Mode, val deepLink: String?) : PinCode()

            sealed class Mode : Parcelable {
                /** A new pin; [pinCode] is a first entry still to confirm. */
                @Parcelize data class Create(val patientId: Long, val phone: String, val pinCode: String? = null) : Mode()
                @Parcelize data class Enter(val patientId: Long, val phone: String) : Mode()
                @Parcelize data object Verify : Mode()
            }
        }
    }
}

/** Starts the screens from the activity in front, if any. */
class AppActivityNavigation(private val activityHolder: CurrentActivityHolder) : ActivityNavigation {

    override fun navigateTo(screen: ActivityScreen) {
        // With no activity in front, the request is dropped and nothing is queued.
        val activity = activityHolder.currentActivity ?: return
        when (screen) {
            is ActivityScreen.Main -> activity.startActivity(
                Intent(activity, AppRootActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setData(screen.deepLink?.let(Uri::parse))
            )
            is ActivityScreen.PinCode.Request -> PinCodeActivity.start(activity, screen.mode, screen.deepLink)
        }
    }
}
