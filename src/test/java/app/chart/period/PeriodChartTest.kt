/*
 * Robolectric tests of PeriodChartActivity, opened for weight or, with the pressure extra, for
 * blood pressure. The first adds a weight and switches to the list. A tap on the entry opens a
 * dialog, but no new dialog once the store holds patient 7 as a family user with view-only medical
 * data access. The second checks the date range shown for each period and that an unknown period
 * throws. After recreation, the month list view shows month and year and the entry but no range.
 */
package app.chart.period

import android.content.Intent
import app.programs.*
import io.realm.Realm
import me.ondoc.data.models.FamilyUserModel
import me.ondoc.data.models.PatientModel
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric.buildActivity
import patient.api.facade.PatientApiFacade
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import testing.waitFor
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class PeriodChartTest : StandInTest() {
    private val today = LocalDate.now()
    private val facade: PatientApiFacade = GlobalContext.get().get()

    private fun chart(pressure: Boolean) = buildActivity(PeriodChartActivity::class.java, Intent().putExtra("extra::pressure", pressure)).setup()

    @Test
    fun weightListAndViewAccess() {
        facade.addWeight("$today", 72.5).blockingFirst()
        val screen = chart(false).get()
        screen.click("Chart / list")
        waitFor { "72.5" in screen.shown() }
        screen.click("72.5")
        val dialog = getLatestDialog().apply { dismiss() }
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(listOf(PatientModel(7), FamilyUserModel(7, medicalDataAccessLevel = "view"))) }
        screen.click("72.5")
        assertSame(dialog, getLatestDialog())
    }

    @Test
    fun pressurePeriodRulesAndState() {
        facade.addPressure("$today", 120, 80).blockingFirst()
        val chart = chart(true)
        val format = DateTimeFormatter.ofPattern("dd.MM.yyyy 00:00")
        // Example: day runs from today 00:00 to tomorrow 00:00; the period's name plus S picks the
        // ChronoUnit.
        fun range(period: String, start: LocalDate) = "${start.format(format)} – ${start.plus(1, ChronoUnit.valueOf(period.uppercase() + "S")).format(format)}"
        val month = today.withDayOfMonth(1)
        for ((period, start) in listOf("day" to today, "week" to today, "month" to month, "year" to today.withDayOfYear(1))) {
            chart.get().click(period)
            waitFor { range(period, start) in chart.get().shown() }
        }
        assertThrows(IllegalArgumentException::class.java) { chart.get().presenter.setPeriod("decade") }
        chart.get().click("month")
        chart.get().click("Chart / list")
        chart.recreate()
        waitFor { "%02d.%d".format(today.monthValue, today.year) in chart.get().shown() && "120/80" in chart.get().shown() }
        assertFalse(range("month", month) in chart.get().shown())
    }
}
