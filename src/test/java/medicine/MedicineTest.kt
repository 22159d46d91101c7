/*
 * Robolectric tests open MedicineEditFragment through AppRootActivity with a MedicineAddEdit
 * destination and check it against records seeded on StandIn's server. A second delete of the same
 * medicine reports HTTP 404. The name and diagnosis fields offer suggestions that follow the
 * newest query and the row actually shown.
 */
package medicine

import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import app.programs.*
import me.ondoc.data.models.MkbModel
import me.ondoc.patient.core.navigation.Destination.MedicineAddEdit
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import medicineedit.MedicineEditFragment
import navigator.DestinationIntents
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import testing.StandIn
import testing.waitFor

class MedicineTest : StandInTest() {
    private fun editor(id: Long) = buildActivity(AppRootActivity::class.java, DestinationIntents.intentFor(Intent(), MedicineAddEdit(id)))
        .setup().get().supportFragmentManager.run {
            // Waits until a fragment has a view, then takes the first fragment; the cast fails if
            // it is not a MedicineEditFragment.
            waitFor { fragments.any { it.view != null } }
            fragments[0] as MedicineEditFragment
        }

    @Test
    fun deletesThenShowsTheError() {
        val id = seed("medicines", """{"name":"Aspirin"}""")
        val screen = editor(id).requireActivity().apply { click("Delete") }
        waitFor { screen.isFinishing }
        // The record is gone after the first delete, so a fresh editor for the same id gets a 404
        // when deleting it.
        val again = editor(id).requireActivity().apply { click("Delete") }
        waitFor { "Error: HTTP 404" in again.shown() }
    }

    @Test
    fun offersMkbAndTheNewestQuerysSuggestions() {
        seed("medicaments", """{"name":"Xarelto"}""")
        seed("medicaments", """{"name":"Xanax"}""")
        seed("mkb", """{"code":"I10","name":"Hypertension"}""")
        val editor = editor(-1)
        val (name, diagnosis) = editor.requireActivity().fields()
        diagnosis.setText("hyper")
        waitFor { editor.mkbAdapter.count == 1 }
        val row = editor.mkbAdapter.getView(0, null, FrameLayout(editor.requireContext()))
        row.performClick()
        // A clicked diagnosis row writes its code and name separated by a space.
        assertEquals("I10 Hypertension", "${diagnosis.text}")
        // The adapter's own filter narrows the rows to a code's or a name's prefix.
        editor.mkbAdapter.setItems(listOf(MkbModel(1, "I10", "Hypertension"), MkbModel(2, "J45", "Asthma")))
        editor.mkbAdapter.filter.filter("ast")
        // "ast" matches Asthma's name prefix but neither code, so only J45 stays.
        waitFor { editor.mkbAdapter.count == 1 && editor.mkbAdapter.getItem(0).code == "J45" }
        val suggestions = { editor.namePopup.listView?.adapter?.run { List(count) { getItem(it) } } }
        name.setText("xa")
        Thread.sleep(1000)
        // The older answer is queued, the newer held by the server: the older must not show.
        synchronized(StandIn.server) {
            name.setText("xare")
            shadowOf(Looper.getMainLooper()).idle()
            // Both seeded medicaments start with "xa", so two rows would mean the older answer had
            // been shown.
            assertNotEquals(2, suggestions()?.size)
        }
        // Once the synchronized block ends, the "xare" answer shows only Xarelto.
        waitFor { suggestions() == listOf("Xarelto") }
        // A pick fills in the row shown, not a row of the query that first opened the popup.
        name.setText("xan")
        waitFor { suggestions() == listOf("Xanax") }
        editor.namePopup.listView!!.performItemClick(null, 0, 0)
        assertEquals("Xanax", "${name.text}")
        // A row left over from a destroyed screen reports nothing.
        editor.parentFragmentManager.beginTransaction().remove(editor).commitNow()
        // The field is emptied first, so any text after the click could only come from the stale
        // row.
        diagnosis.setText("")
        row.performClick()
        assertEquals("", "${diagnosis.text}")
    }
}
