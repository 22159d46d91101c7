/*
 * Tests SelectClinicActivity, which receives a search query in "extra::query". It covers typing in
 * the search overlay, viewing and picking from results, picking a newly added clinic, and ordering
 * by distance. Two clinics are seeded as fields. Because property initializers run in order after
 * the init block, the seeds go to a server that has just been reset and cleared. act() drives the
 * two-step choice: a row, then an item in the action dialog. assertPicked() checks what the
 * activity returned.
 */
package clinic.search.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.programs.all
import app.programs.seed
import app.location.toLocation
import com.google.android.gms.maps.model.LatLng
import me.ondoc.patient.R
import me.ondoc.patient.features.clinic.profile.ui.ClinicProfileActivity
import me.ondoc.patient.ui.screens.clinics.editing.AddClinicActivity
import me.ondoc.patient.ui.screens.clinics.select.SelectClinicActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import locationservices.LocationApiClient
import testing.StandIn
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class ClinicSearchTest {
    init {
        StandIn.reset()
        StandIn.server.clear()
    }

    /**
     * North has an address and coordinates, while South has neither. This is why their picked
     * places differ in the tests below.
     */
    private val north = seed("clinics", """{"name":"North Clinic","address":"Elm st","latitude":60,"longitude":30}""")
    private val south = seed("clinics", """{"name":"South Clinic"}""")

    private fun open(query: String?) =
        Robolectric.buildActivity(SelectClinicActivity::class.java, Intent().putExtra("extra::query", query)).setup().get()

    private fun Activity.add(): Intent {
        findViewById<View>(R.id.fcsr_btn_add_clinic).performClick()
        // Returns the intent started for the add form, so a test can answer it through
        // receiveResult.
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    private fun Fragment.list() = requireView().all().filterIsInstance<ListView>().single()

    /**
     * Rows are plain strings in the form "North Clinic\nElm st".
     */
    private fun Fragment.rows() = list().let { l -> List(l.count) { l.getItemAtPosition(it) as String } }

    /** Taps [name], then action [which]: 0 select, 1 view. */
    private fun Fragment.act(name: String, which: Int) {
        waitFor { rows().any { it.startsWith(name) } }
        list().performItemClick(null, rows().indexOfFirst { it.startsWith(name) }, 0)
        // Lets the click's dialog appear before the dialog is read.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, 0)
        // Lets the dialog choice run, for example finishing the activity or starting the profile
        // screen.
        ShadowLooper.idleMainLooper()
    }

    private fun Activity.assertPicked(clinic: Pair<Long, String>, place: Triple<*, *, *>) {
        waitFor { isFinishing }
        val result = shadowOf(this).resultIntent.extras!!
        // Compares the result code, the clinic pair and the place triple as one list, so a failure
        // shows all three.
        assertEquals(listOf(Activity.RESULT_OK, clinic, place), listOf(shadowOf(this).resultCode, result["extra::clinic_id"], result["extra::place"]))
    }

    @Test
    fun overlayPicksTheTypedClinicAndACancelledAddIsDropped() {
        val activity = open(null)
        // A cancelled add must leave the activity open.
        shadowOf(activity).receiveResult(activity.add(), Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
        waitFor { activity.supportFragmentManager.fragments.size == 2 }
        val overlay = activity.supportFragmentManager.fragments[1] as ClinicSearchOverlayFragment
        overlay.requireView().all().filterIsInstance<EditText>().single().setText("elm")
        // "elm" matches North by its address, so South must not be listed.
        waitFor { overlay.rows() == listOf("North Clinic\nElm st") }
        overlay.act("North", 0)
        // The place is the stored latitude, longitude and address: 60.0, 30.0, "Elm st".
        activity.assertPicked(north to "North Clinic", Triple(60.0, 30.0, "Elm st"))
    }

    @Test
    fun resultsViewAClinicThenPickOne() {
        val activity = open("Clinic")
        val results = activity.supportFragmentManager.fragments.single()
        results.act("North", 1)
        val profile = shadowOf(activity).nextStartedActivity
        // The view action opens the clinic profile with the clinic's id under "clinicId".
        assertEquals(ClinicProfileActivity::class.java.name to north, profile.component!!.className to profile.getLongExtra("clinicId", 0))
        results.act("South", 0)
        activity.assertPicked(south to "South Clinic", Triple(null, null, null))
    }

    @Test
    fun anAddedClinicIsPicked() {
        val activity = open("Clinic")
        val request = activity.add()
        val form = Robolectric.buildActivity(AddClinicActivity::class.java, request).setup().get()
        form.window.decorView.all().filterIsInstance<EditText>().first().setText("West Clinic")
        form.window.decorView.all().first { it is Button }.performClick()
        shadowOf(activity).receiveResult(request, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // The added clinic comes back with id -1 and its typed name, without a place.
        activity.assertPicked(-1L to "West Clinic", Triple(null, null, null))
    }

    @Test
    fun nearestFirstOnlyWhileTheLocationIsKnownAndUpdated() {
        seed("clinics", """{"name":"Zenith Clinic","latitude":70,"longitude":30}""")
        val screen = Robolectric.buildActivity(SelectClinicActivity::class.java, Intent().putExtra("extra::query", "Clinic")).setup()
        val results = screen.get().supportFragmentManager.fragments.single() as ClinicSearchResultsFragment
        // The first word of each row, for example "North".
        val names = { results.rows().map { it.substringBefore(" ") } }
        waitFor { names().size == 3 }
        results.filterButton().performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        assertEquals(listOf("North", "South", "Zenith"), names())
        val device = results.playServicesClient.locationClient.googleApiClient as LocationApiClient
        // At 69°N, Zenith (70°N) is 1° away and North (60°N) is 9° away. South has no coordinates
        // and goes last.
        device.location = LatLng(69.0, 30.0).toLocation()
        assertEquals(listOf("Zenith", "North", "South"), names())
        // Once stopped, the screen no longer takes updates: a move to North's position leaves the
        // order unchanged.
        screen.pause().stop()
        device.location = LatLng(60.0, 30.0).toLocation()
        assertEquals(listOf("Zenith", "North", "South"), names())
    }
}
