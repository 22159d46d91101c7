/*
 * Drives ToothActivity through Robolectric, starting from LocalToothModel(11, "caries"), and
 * checks each way Save can go. Saving untouched fields shows "Nothing changed", an edit survives
 * recreate(), and Reset followed by Save shows "values are back" and clears that edit. A real
 * change asks for confirmation in an AlertDialog, and the activity finishes once its positive
 * button is pressed. The result is then checked in the Realm store, in the server's teeth
 * collection and in the result intent.
 */
package tooth

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.programs.*
import io.realm.Realm
import java.net.URL
import me.ondoc.data.models.ToothModel
import me.ondoc.data.models.local.LocalToothModel
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StandIn
import testing.waitFor

class ToothTest : StandInTest() {
    @Test
    fun submitPathsAndRecreation() {
        val editor = buildActivity(ToothActivity::class.java, Intent().putExtra(ToothActivity.EXTRA_TOOTH, LocalToothModel(11, "caries"))).setup()
        val texts = { editor.get().fields().map { "${it.text}" } }
        editor.get().click("Save")
        assertTrue("Nothing changed" in editor.get().shown())
        editor.get().fields()[1].setText("pain")
        editor.recreate()
        // There are three fields, and the edit to the second one outlived recreate().
        assertEquals(listOf("caries", "pain", ""), texts())
        editor.get().click("Reset")
        editor.get().click("Save")
        assertTrue("values are back" in editor.get().shown())
        assertEquals(listOf("caries", "", ""), texts())
        editor.get().fields()[0].setText("filled")
        editor.get().click("Save")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        waitFor { editor.get().isFinishing }
        // A one-element list means the store holds only the edited tooth.
        assertEquals(listOf("filled"), Realm.getDefaultInstance().findAll(ToothModel::class.java).map { it.state })
        assertTrue("\"state\":\"filled\"" in URL(StandIn.url + "teeth").readText())
        @Suppress("DEPRECATION")
        assertEquals(LocalToothModel(11, "filled"), shadowOf(editor.get()).resultIntent.getSerializableExtra(ToothActivity.EXTRA_TOOTH))
    }
}
