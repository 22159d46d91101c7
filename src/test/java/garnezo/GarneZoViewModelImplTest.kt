/*
 * Drives GarneZoViewModel, taken from Koin for record details (7, 3), with BookAppointment
 * actions. Outcomes are read from the started activity, viewState and the effects flow. The
 * activity is created in a field right after the reset, so the navigation that booking triggers
 * has an activity whose shadow records it.
 */
package garnezo

import io.realm.Realm
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import me.ondoc.data.models.DoctorModel
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.features.root.navigation.ui.AppRootActivity
import navigator.DestinationIntents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandIn
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class GarneZoViewModelImplTest {
    init {
        StandIn.reset()
    }

    private val activity = Robolectric.buildActivity(AppRootActivity::class.java).setup().get()
    private val viewModel = GlobalContext.get().get<GarneZoViewModel> { parametersOf(Destination.MedRecordDetails(7, 3, 0)) }

    /**
     * Returns the first effect emitted within 50 ms, or null when there is none. The null case is
     * how "no effect" is asserted.
     */
    private fun effect() = runBlocking { withTimeoutOrNull(50) { viewModel.effects.first() } }

    /** A doctor id wins over a clinic id: booking goes on at the doctor's profile. */
    @Test
    fun booksFromDoctor() {
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(DoctorModel(9)) }
        // Both ids are given, and doctor 9 is stored, so the doctor's profile is expected.
        viewModel.handle(BookAppointment(3, hashMapOf("doctorId" to 9L, "clinicId" to 5L)))
        waitFor(20_000) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Destination.DoctorProfile(9), DestinationIntents.destinationOf(shadowOf(activity).nextStartedActivity))
        assertFalse(viewModel.viewState.value.isLoading)
    }

    /** A failed booking shows its message and stops loading; no id changes nothing. */
    @Test
    fun failureShowsErrorAndNoIdChangesNothing() {
        viewModel.handle(BookAppointment(3, hashMapOf("clinicId" to 5L)))
        waitFor(20_000) { !viewModel.viewState.value.isLoading }
        // Booking with clinic 5 alone fails, and its message arrives as a ShowError effect.
        assertEquals("Clinic 5 is not available for booking", (effect() as? GarneZoViewModel.Effect.ShowError)?.message)

        val before = viewModel.viewState.value
        // An empty map has no ids: the state must stay equal, no effect may come within 50 ms and
        // no activity may start.
        viewModel.handle(BookAppointment(3, hashMapOf()))
        assertEquals(before, viewModel.viewState.value)
        assertNull(effect())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
