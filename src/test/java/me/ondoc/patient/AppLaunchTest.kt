package me.ondoc.patient

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandIn

/** Starts the app's launcher with the stand-in API server running and prints what the first screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppLaunchTest {
    init {
        StandIn.reset()
    }

    @get:Rule
    val rule = createAndroidComposeRule<AppRootActivity>()

    @Test
    fun launcherShowsAppRoot() {
        rule.onNodeWithText(rule.activity.getString(R.string.screen_app_root)).assertExists()
        println("First screen:\n" + rule.onRoot().printToString())
    }
}
