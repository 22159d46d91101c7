/*
 * Stores a clinic and a GarneZo record, opens the record's details through the Koin navigator and
 * checks the shown fields and section visibility. It then checks that the appointment button opens
 * the clinic's profile as a destination. The navigator starts activities from the root activity,
 * whose started intent is then used to build the details activity.
 */
package garnezo

import android.view.View
import android.widget.TextView
import io.realm.Realm
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.GarneZoRecordModel
import me.ondoc.data.models.MedRecordType
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.data.models.goToMedRecordDetailsByType
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import nav.Navigator
import navigator.DestinationIntents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandIn
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class GarneZoDetailsFragmentTest {
    init {
        StandIn.reset()
    }

    /** Opened through the navigator, the screen shows the stored record; its appointment button books at its clinic. */
    @Test
    fun showsStoredRecordAndBooksAtItsClinic() {
        Realm.getDefaultInstance().executeTransaction {
            it.insertOrUpdate(ClinicModel(5, "City clinic"))
            it.insertOrUpdate(GarneZoRecordModel(7, 3, title = "Checkup", date = 1_600_000_000_000, clinicId = 5,
                diagnosis = "Flu", complaints = "Cough", canMakeAppointment = true, canChat = true))
        }
        // Built first, so that the navigator call below has a resumed activity to start from, and
        // its shadow records the intent.
        val root = Robolectric.buildActivity(AppRootActivity::class.java).setup().get()
        GlobalContext.get().get<Navigator<Destination>>(Destination.qualifier)
            .goToMedRecordDetailsByType(7, 3, MedRecordType.CONSULTATION)
        val activity = Robolectric.buildActivity(AppRootActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()
        fun view(id: Int): TextView? = activity.findViewById(id)
        // Waits up to 20 s for the title to be filled from the stored record.
        waitFor(20_000) { view(R.id.d_title)?.text?.isNotEmpty() == true }

        assertEquals("Checkup", view(R.id.d_title)!!.text.toString())
        assertTrue(view(R.id.d_date)!!.text.contains(Regex("\\d:\\d\\d"))) // the config shows the time
        assertEquals("Flu", view(R.id.d_diagnosis)!!.text.toString())
        // canMakeAppointment is true, so the appointment area is visible.
        assertEquals(View.VISIBLE, view(R.id.d_appointment)!!.visibility)
        assertEquals(View.VISIBLE, view(R.id.d_complaints_h)!!.visibility)
        // The record has complaints but no conclusion, so only the complaints header is shown.
        assertEquals(View.GONE, view(R.id.d_conclusion_h)!!.visibility)
        // The clinic card shows the clinic stored under clinicId 5.
        assertEquals("City clinic", view(R.id.mini_title)!!.text.toString())

        activity.findViewById<View>(R.id.partial_btn_make_appointment).performClick()
        // peek leaves the intent in place so that the next line can consume it.
        waitFor(20_000) { shadowOf(activity).peekNextStartedActivity() != null }
        // A booking at a clinic opens its profile by id, with false as the first argument.
        assertEquals(Destination.ClinicProfile(Destination.ClinicProfile.Args.ById(false, 5)),
            DestinationIntents.destinationOf(shadowOf(activity).nextStartedActivity))
    }
}
