/*
 * Fills in AddDoctorActivity's form, clicks "Add" and waits until the visible text matches a
 * regex. The error test points "patient.api.url" at a port with no server and restores StandIn.url
 * afterwards.
 */
package doctor

import app.programs.*
import me.ondoc.patient.ui.screens.doctors.editing.AddDoctorActivity
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import testing.StandIn
import testing.waitFor
import java.net.ServerSocket

class AddDoctorTest : StandInTest() {
    private fun addDoctor(shows: String) = buildActivity(AddDoctorActivity::class.java).setup().get().run {
        // Pairs the values with the form's fields in tree order. zip stops at the shorter list.
        listOf("Ivan", "Petrov", "", "5", "").zip(fields()) { text, field -> field.setText(text) }
        click("Add")
        waitFor { Regex(shows).containsMatchIn(shown()) }
    }

    @Test
    fun createsAndShowsTheDoctor() = addDoctor("Doctor added\n№ \\d+: Petrov Ivan")

    @Test
    fun showsTheError() {
        // Binding port 0 gets a free port, which is released at once, so requests go to a port
        // where nothing listens.
        System.setProperty("patient.api.url", "http://localhost:${ServerSocket(0).use { it.localPort }}/")
        try {
            addDoctor("Error: ")
        } finally {
            System.setProperty("patient.api.url", StandIn.url)
        }
    }
}
