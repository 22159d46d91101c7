/*
 * Robolectric tests of the Navigator from Koin, while the compose rule keeps an AppRootActivity
 * running. Most checks take the next activity start recorded by the application's shadow and
 * compare its target class, extras and flags. Others launch that intent and look at what it shows.
 * Dialog screens are read from the latest alert dialog after the main looper idles. The last test
 * closes the held activity and expects later calls to start nothing.
 */
package app.navigation

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import dialogs.SimpleDialog
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import me.ondoc.patient.ui.screens.clinics.profile.CallbackLaterActivity
import me.ondoc.patient.ui.screens.home.health.howto.HowToGetGarneZoActivity
import me.ondoc.platform.ui.screens.util.ImageViewerActivity
import navigator.DestinationIntents
import navigator.Navigator
import navigator.Navigator.Screen
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.StandIn

/** ActivityNavigator as the app's Koin builds it, over AppRootActivity held through the app's lifecycle. */
@RunWith(RobolectricTestRunner::class)
class ActivityNavigatorTest {
    /**
     * Initialisers run in declaration order, so this StandIn reset comes before the rule below is
     * built and its activity started.
     */
    init {
        StandIn.reset()
    }

    @get:Rule
    val rule = createAndroidComposeRule<AppRootActivity>()
    private val navigator get() = GlobalContext.get().get<Navigator>()

    /**
     * Takes the next recorded activity start off the shadow's queue, so each call consumes one;
     * null when none is left.
     */
    private fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    private fun Intent?.target() = this?.component?.className
    /**
     * Collects the text of every TextView under v, depth first in child order.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun plainStartPassesExtrasThatTheActivityShows() {
        navigator.showScreen(Screen.ImageViewer(longArrayOf(3, 4), 1))
        val activity = Robolectric.buildActivity(ImageViewerActivity::class.java, next()).setup().get()
        assertEquals("Image Viewer", activity.title)
        // The viewer shows its extras as text lines: the image ids, then the start index.
        assertEquals(listOf("images: [3, 4]", "index: 1"), texts(activity.findViewById(android.R.id.content)))
    }

    @Test
    fun launcherActivitylessAndCustomStartsReachTheirActivity() {
        // A launcher from the live activity's registry; its callback is empty because no result is
        // checked here.
        val launcher = rule.activity.activityResultRegistry.register("k", StartActivityForResult()) {}
        navigator.showScreen(Screen.CallbackLater(launcher, 5, "+7"))
        val callback = next()!!
        assertEquals(CallbackLaterActivity::class.java.name, callback.target())
        assertEquals(5L to "+7", callback.getLongExtra("clinicId", 0) to callback.getStringExtra("phone"))
        navigator.showScreen(Screen.ShareAccessCreate(5, "Ann", "+7", null, null))
        assertEquals("Ann", next()!!.getStringExtra("name"))
        navigator.showScreen(Screen.Custom(HowToGetGarneZoActivity::class.java))
        assertEquals(HowToGetGarneZoActivity::class.java.name, next().target())
    }

    @Test
    fun appRootClearsTheTaskOnlyWithClearStack() {
        val clearTask = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
        navigator.showScreen(Screen.AppRoot(Destination.News, clearStack = true))
        val cleared = next()!!
        // Both the clear-task flags and the destination carried by the intent must come through.
        assertEquals(clearTask to Destination.News, (cleared.flags and clearTask) to DestinationIntents.destinationOf(cleared))
        navigator.showScreen(Screen.AppRoot(Destination.News))
        // Without clearStack neither flag is set.
        assertEquals(0, next()!!.flags and clearTask)
    }

    @Test
    fun navigateToOpensAppRootShowingTheDestination() {
        navigator.navigateTo(Destination.DoctorProfile(7))
        val intent = next()!!
        // The flags must equal CLEAR_TOP exactly, not just include it.
        assertEquals(AppRootActivity::class.java.name to Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.target() to intent.flags)
        ActivityScenario.launch<AppRootActivity>(intent)
        rule.onNodeWithText("doctorId: 7").assertExists()
    }

    @Test
    fun dialogsShowInfoRunsItsActionPickerMarksTheSelected() {
        var ran = false
        navigator.showScreen(Screen.InfoDialog("T", "x", "OK") { ran = true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        // The button's action is checked only after the main looper idles.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
        val fragment = Fragment()
        rule.activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        navigator.showScreen(Screen.PickerDialog(listOf("a", "b"), 1, fragment))
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowAlertDialog.getLatestAlertDialog().listView
        // Two items, with the given index 1 checked.
        assertEquals(2 to 1, list.adapter.count to list.checkedItemPosition)
        navigator.showScreen(Screen.SimpleDialog(fragment))
        shadowOf(Looper.getMainLooper()).idle()
        // The simple dialog is the host fragment's newest child fragment and is showing.
        assertTrue(fragment.childFragmentManager.fragments.last().let { it is SimpleDialog && it.dialog!!.isShowing })
    }

    @Test
    fun withoutAHeldActivityNothingHappensAndBeforeInitItThrows() {
        navigator.close()
        assertTrue(rule.activity.isFinishing)
        // With the scenario closed no activity is held, so the next two calls must start nothing.
        rule.activityRule.scenario.close()
        navigator.showScreen(Screen.AddDoctor)
        navigator.navigateTo(Destination.News)
        assertNull(next())
        // A navigator over a fresh holder, which has never held an activity, throws on close.
        assertThrows(IllegalStateException::class.java) { ActivityNavigator(GlobalContext.get().get(), CurrentActivityHolder()).close() }
    }
}
