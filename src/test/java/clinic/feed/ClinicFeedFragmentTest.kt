package clinic.feed

import android.app.Activity
import android.content.Intent
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import app.programs.all
import io.realm.f1_2
import me.ondoc.data.models.ClinicModel
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import navigator.DestinationIntents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import testing.StandIn
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class ClinicFeedFragmentTest {
    init {
        StandIn.reset()
    }

    @Test
    fun showsTheFourRowsAndMarksThePickedClinicFavorite() {
        val screen = Robolectric.buildActivity(AppRootActivity::class.java, DestinationIntents.intentFor(Intent(), Destination.MyClinics)).setup().get()
        val feed = { screen.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? ClinicFeedFragment)?.view } }
        waitFor { feed() != null }
        val list = feed() as RecyclerView
        // Compose lays Android views out when it draws, which Robolectric skips.
        list.measure(0, 0)
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        assertEquals(
            "Find your clinic|Find clinic|Add your clinic to favorites|Add clinic|Medical records|More info|Bonus for a review|More info",
            list.all().filterIsInstance<TextView>().filter { it.id != R.id.ife_tv_description }.joinToString("|") { it.text },
        )
        list.all().first { it is Button && it.text == "Add clinic" }.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        val oak = ClinicModel(7, "Oak")
        f1_2.b().executeTransaction { it.insertOrUpdate(oak) }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("extra::clinic_id", 7L to "Oak"))
        assertEquals(oak.copy(isFavorite = true), ClinicModel.findById(f1_2.b(), 7))
    }
}
