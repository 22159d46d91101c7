/*
 * Checks that AppRootActivity can host destinations sent through DestinationIntents. Each test
 * builds an intent with launch(), reads visible text from both Compose semantics and classic
 * TextViews through texts(), and checks titles, carried values, close and menu actions and
 * reloads. The last test finds destinations by reflection, starting at the Destination class:
 * all() walks abstract types down to concrete ones, and sample() builds each one from fixed
 * argument values. It then checks that each destination survives a Parcel round trip and shows a
 * known title. The init block runs before the rule field, and JUnit runs it again for each test
 * instance, so every test starts after StandIn.reset() with the "Checkup" record stored.
 */
package app.navigation.composables

import android.content.Intent
import android.os.Parcel
import android.view.*
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import io.realm.Realm
import java.lang.reflect.Modifier
import me.ondoc.data.models.*
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.core.navigation.Destination.*
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import navigator.DestinationIntents
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import testing.*
import utils.resultCodeRefresh

@RunWith(RobolectricTestRunner::class)
class DestinationHostTest {
    init {
        StandIn.reset()
        record("Checkup")
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun record(title: String) = Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(GarneZoRecordModel(7, 3, title = title, canEdit = true)) }
    private fun launch(d: Destination) = ActivityScenario.launch<AppRootActivity>(
        DestinationIntents.intentFor(Intent(getApplication(), AppRootActivity::class.java), d))
    /**
     * Flattens the view tree in pre-order, root first, so filterIsInstance finds views however
     * deeply they are nested.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap(::views).orEmpty())
    /**
     * Merges text from Compose nodes in the unmerged tree with text from every TextView under the
     * decor view, so a match is found whichever UI toolkit a screen uses.
     */
    private fun texts(a: AppRootActivity) = rule.onAllNodes(hasText("", true), true).fetchSemanticsNodes().flatMap { n -> n.config[Text].map { it.text } } +
        views(a.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun scaffoldsShowTitleCarriedValuesAndIconCloses() = mapOf(
        MedRecordAddEdit(2, 7) to listOf("Medical record", "typeOrdinal: 2"),
        ClinicReview.Default to listOf("Clinic review"),
        MedicamentInstruction to listOf("Medicament instruction"),
        PatientSupport to listOf("Support"),
        CommentsList(5, 2, true) to listOf("Comments", "canComment: true"),
        Story to listOf("Story"),
    ).forEach { (d, shown) ->
        launch(d).use { s ->
            shown.forEach { rule.onNodeWithText(it).assertExists() }
            // Story must offer nothing clickable. Each of the other screens must have exactly one
            // clickable node, because onNode fails on several matches, and clicking it must finish
            // the activity.
            if (d == Story) rule.onAllNodes(hasClickAction()).assertCountEquals(0)
            else rule.onNode(hasClickAction()).performClick().also { s.onActivity { assertTrue(it.isFinishing) } }
        }
    }

    @Test
    fun profilesShowTheirStoredProvider() {
        Realm.getDefaultInstance().executeTransaction {
            it.insertOrUpdate(ClinicModel(4, "Oak", address = "Elm st"))
            it.insertOrUpdate(DoctorModel(5, "Ann", "Lee", specializations = listOf(SpecializationModel(1, "Cardiology"))))
        }
        // The clinic is stored with id 4, so the profile opened by id shows its name and address.
        launch(ClinicProfile(ClinicProfile.Args.ById(false, 4))).use { listOf("Oak", "Elm st").forEach { rule.onNodeWithText(it).assertExists() } }
        // DoctorModel(5, "Ann", "Lee") is expected to show as "Lee Ann", with the second name
        // first.
        launch(DoctorProfile(5)).use { listOf("Lee Ann", "Cardiology").forEach { rule.onNodeWithText(it).assertExists() } }
        // No doctor 6 is stored, so the specialization of doctor 5 must not leak into this
        // profile.
        launch(DoctorProfile(6)).use { rule.onAllNodesWithText("Cardiology").assertCountEquals(0) }
    }

    @Test
    fun fragmentScreensGetTheActionBarForTheirMenuAndReload() {
        launch(Esia("esia")).use { s ->
            rule.onNodeWithText("source: esia").assertExists()
            // Clicking the home item in the action bar must close the screen.
            s.onActivity { Shadows.shadowOf(it).clickMenuItem(android.R.id.home); assertTrue(it.isFinishing) }
        }
        launch(MedRecordDetails(7, 3, 0)).use { it.onActivity { a ->
            val toolbar = views(a.window.decorView).filterIsInstance<Toolbar>().single()
            // Waits up to 20 s until the action bar shows, the edit item is in the toolbar menu
            // and the stored title is on screen.
            waitFor(20_000) { a.supportActionBar!!.isShowing && toolbar.menu.findItem(R.id.menu_edit) != null && "Checkup" in texts(a) }
            record("Checkup 2") // changed by a child screen
            // Posts the refresh code under "screen_result" to the child fragment manager of the
            // only fragment. The screen should react by reading the record again and showing the
            // new title.
            a.supportFragmentManager.fragments.single().childFragmentManager.setFragmentResult("screen_result", bundleOf("code" to resultCodeRefresh()))
            waitFor { "Checkup 2" in texts(a) }
        } }
    }

    @Test
    fun everyDestinationSurvivesTheIntentAndShowsItsTitle() {
        // Known titles are every string resource whose name starts with "screen_", plus the stored
        // record title.
        val titles = R.string::class.java.fields.filter { it.name.startsWith("screen_") }.map { getApplication().getString(it.getInt(null)) } + "Checkup"
        val shown = all(Destination::class.java).associateWith { d ->
            val back = Parcel.obtain().apply { writeParcelable(d as Destination, 0); setDataPosition(0) }.readParcelable<Destination>(javaClass.classLoader)!!
            assertEquals(d, back)
            launch(back).use { s -> var t = listOf<String>(); s.onActivity { a -> runCatching { waitFor(9000) { texts(a).filter(titles::contains).also { t = it }.any() } } }; t }
        }
        // Comparing with an empty set makes a failure list every destination that showed no known
        // title.
        assertEquals(setOf<Any>(), shown.filterValues { it.isEmpty() }.keys)
        assertEquals(66, shown.size)
        assertEquals(65, shown.values.toSet().size) // the two clinic reviews share one
    }

    /**
     * An abstract class or interface is expanded into its nested subtypes, recursively, and each
     * concrete class gives one sample. Example: Destination -> ClinicProfile -> one instance.
     */
    private fun all(c: Class<*>): List<Any?> =
        if (Modifier.isAbstract(c.modifiers)) c.declaredClasses.filter(c::isAssignableFrom).flatMap(::all) else listOf(sample(c))

    /**
     * Fills constructor parameters with fixed values. For example, a constructor taking (Long,
     * Int, Boolean) is called with (7L, 2, true). A Kotlin object is taken from its INSTANCE
     * field.
     */
    private fun sample(c: Class<*>): Any? = when (c) {
        Long::class.java -> 7L
        Int::class.java -> 2
        Boolean::class.java -> true
        String::class.java -> "esia"
        java.lang.Long::class.java -> null // a new comment
        // ClinicProfile.Args is sampled as the first of its concrete subtypes.
        ClinicProfile.Args::class.java -> all(c)[0]
        else -> runCatching { c.getField("INSTANCE").get(null) }.getOrElse { c.constructors.single().run { newInstance(*parameterTypes.map(::sample).toTypedArray()) } }
    }
}
