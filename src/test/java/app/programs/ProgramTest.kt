/*
 * Shared helpers for tests that run against the server at StandIn.url. seed() posts JSON to that
 * server and returns the id it assigns. The Activity extensions read the visible TextViews in
 * view-tree order, which shown(), fields() and click() build on. StandInTest gives subclasses the
 * Robolectric runner and a reset before their own fields are set up. ProgramTest uses these
 * helpers to check the program screen and its limits screen.
 */
package app.programs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import io.realm.Realm
import me.ondoc.data.models.DoctorsOnlineProgramOptionWithLimitModel
import okhttp3.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandIn
import testing.waitFor

/**
 * Blocks on the HTTP call and returns the "id" of the response's JSON object. The call throws if
 * there is no body or no id.
 */
fun seed(path: String, json: String): Long = OkHttpClient().newCall(
    Request.Builder().url(StandIn.url + path).post(RequestBody.create(MediaType.get("application/json"), json)).build(),
).execute().body()!!.string().let { JsonParser.parseString(it).asJsonObject["id"].asLong }

/**
 * Lists the view and all its descendants in pre-order.
 */
fun View.all(): List<View> = listOf(this) + (this as? ViewGroup)?.children?.flatMap { it.all() }.orEmpty()

/**
 * isShown also requires every ancestor to be visible, so text on hidden panes is left out.
 */
fun Activity.texts() = window.decorView.all().filterIsInstance<TextView>().filter { it.isShown }

/**
 * Joins with newlines so that a check, such as the regex in AddDoctorTest, can span two adjacent
 * views.
 */
fun Activity.shown() = texts().joinToString("\n") { it.text }

/**
 * Returns EditTexts in tree order, which tests rely on when pairing them with input values.
 */
fun Activity.fields() = texts().filterIsInstance<EditText>()

/**
 * Clicks the first visible view whose text contains the given text, as a substring. Throws
 * NoSuchElementException if none matches.
 */
fun Activity.click(text: String) = texts().first { text in it.text }.performClick()

@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    // The base class's init runs before any initializer in a subclass. JUnit makes a new instance
    // for each test, so each test resets.
    init { StandIn.reset() }
}

class ProgramTest : StandInTest() {
    @Test
    fun detailsThenLimits() {
        val id = seed(
            "programs", """{"name":"Cardio","description":"Care","clinicId":9,"clinic":{"id":9,"phone":"89161234567",
            "chatAllowedUsers":"all"},"saleSettings":{"certificatePrice":500.0},"clinicGroups":[{"id":3,"name":"North"}]}""",
        )
        // A limit of 3 with 1 used should show as "GP: 2 of 3 left".
        seed("programs/$id/limits", """{"name":"GP","limit":3,"used":1}""")
        val program = buildActivity(ProgramActivity::class.java, Intent().putExtra("extra::program_id", id)).setup().get()
        waitFor { "Cardio" in program.shown() }
        // The stored phone "89161234567" is expected in the "+7 (916) 123-45-67" form.
        for (text in listOf("Care", "North", "+7 (916) 123-45-67", "Clinic chat is available", "certificate: 500.0")) assertTrue(text, text in program.shown())
        program.click("Consultations and limits")
        // Starts the limits screen from the intent that the click on the program screen started.
        val limits = buildActivity(ProgramLimitsActivity::class.java, shadowOf(program).nextStartedActivity).setup()
        waitFor { "GP: 2 of 3 left" in limits.get().shown() }
        // Inserted straight into Realm with no network call: the open screen shows it at once, so
        // it follows the stored data.
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(DoctorsOnlineProgramOptionWithLimitModel(99, id, "Surgeon", 2)) }
        assertTrue("Surgeon: 2 of 2 left" in limits.get().shown())
        // After recreation the row must still be there, read from storage.
        limits.recreate()
        assertTrue("Surgeon: 2 of 2 left" in limits.get().shown())
    }
}
