/*
 * Opens AppRootActivity on the MyClinics destination and checks the clinic feed's RecyclerView,
 * which is drawn inside a Compose screen. The first test reads the four rows' images and texts,
 * then clicks each button: search opens an activity, two buttons open destinations, and the
 * favorite pick marks a clinic in Realm and on the server. The second test registers a Context in
 * Koin whose resources turn on custom branding, and checks that the records row names the app. The
 * screen field is set after the init reset, so each test gets a fresh activity on a reset server.
 */
package clinic.feed

import android.app.Activity
import android.content.*
import android.content.res.Resources
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import app.programs.all
import app.programs.seed
import io.realm.Realm
import me.ondoc.data.models.ClinicModel
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import me.ondoc.patient.ui.screens.search.ClinicSearchNewActivity
import navigator.DestinationIntents
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import patient.api.facade.PatientApiFacade
import testing.StandIn
import testing.waitFor
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ClinicFeedFragmentTest {
    init {
        StandIn.reset()
    }

    private val screen = Robolectric.buildActivity(AppRootActivity::class.java, DestinationIntents.intentFor(Intent(), Destination.MyClinics)).setup().get()

    private fun feed(): RecyclerView {
        // A lambda, so that each call looks again, because the fragment's view appears only after
        // the screen has composed.
        val feed = { screen.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? ClinicFeedFragment)?.view } }
        waitFor { feed() != null }
        // Compose lays Android views out when it draws, which Robolectric skips.
        return (feed() as RecyclerView).apply {
            // measure(0, 0) gives MeasureSpec UNSPECIFIED on both axes, so the list can size
            // itself to its content and lay out every row. Without this it would have no children
            // to read.
            measure(0, 0)
            layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    /**
     * Joins the texts of all TextViews with the given id using "|", in row order.
     */
    private fun RecyclerView.texts(id: Int) = all().filterIsInstance<TextView>().filter { it.id == id }.joinToString("|") { it.text }

    @Test
    fun showsTheFourRowsAndEachButtonReports() {
        val list = feed()
        assertEquals(4, list.all().filterIsInstance<ImageView>().count { it.drawable != null })
        assertEquals("Find your clinic|Add your clinic to favorites|Medical records|Bonus for a review", list.texts(R.id.ife_tv_title))
        assertEquals(
            "Your clinics will be shown here|Your favorite clinics are always at hand|Keep your medical records in the app|Rate your clinic and get a bonus",
            list.texts(R.id.ife_tv_description),
        )
        // Destructuring takes the first four buttons in tree order, which match the row order
        // checked above.
        val (find, favorite, records, bonus) = list.all().filterIsInstance<Button>()
        find.performClick()
        assertEquals(ClinicSearchNewActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Each click is followed at once by a read of nextStartedActivity, which removes it, so
        // each click is paired with the activity it started.
        val opened = listOf(records, bonus).map { it.performClick(); DestinationIntents.destinationOf(shadowOf(screen).nextStartedActivity) }
        assertEquals(listOf(Destination.Health, Destination.InviteClinicBonus), opened)
        favorite.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        val oak = seed("clinics", """{"name":"Oak"}""")
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(ClinicModel(oak, "Oak")) }
        // Returns the picked clinic as an (id, name) pair under "extra::clinic_id", as the pick
        // screen would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("extra::clinic_id", oak to "Oak"))
        assertTrue(ClinicModel.findById(Realm.getDefaultInstance(), oak)!!.isFavorite)
        // The pick reaches the server too, so the next fetch keeps it.
        waitFor { "\"isFavorite\":true" in URL(StandIn.url + "clinics/$oak").readText() }
        // Fetches clinics from the server and writes them over the local copies. The favorite flag
        // must survive, which it can only do if the server has it.
        GlobalContext.get().get<PatientApiFacade>().getClinics().blockingSubscribe()
        assertTrue(ClinicModel.findById(Realm.getDefaultInstance(), oak)!!.isFavorite)
    }

    @Test
    fun customBrandingPutsTheAppNameIntoTheRecordsRow() {
        val app = RuntimeEnvironment.getApplication()
        val branded = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            // Reports true for custom_branding and defers every other boolean to the real
            // resources.
            override fun getBoolean(id: Int) = id == R.bool.custom_branding || super.getBoolean(id)
        }
        // Loaded before feed() lays out the rows, so the rows are built with this Context.
        loadKoinModules(module { single<Context> { object : ContextWrapper(app) { override fun getResources() = branded } } })
        assertTrue("Keep your medical records in the app Patient" in feed().texts(R.id.ife_tv_description))
    }
}
