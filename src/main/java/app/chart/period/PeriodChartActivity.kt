/*
 * Shows a weight or pressure chart as plain text views built in code, driven by a presenter chosen
 * from an intent flag. Period buttons set the period and restore its selection, and tapping the
 * range label calls showSelectedPeriod. When the presenter asks for a picker, a DatePickerDialog
 * opens and its choice is passed back as a day, a day of the week, a month or a year.
 * setChartRange only stores text that the next updateChart prints, and showEntries keeps the
 * sorted entries so openEntry can find one by id.
 */
package app.chart.period

import android.app.DatePickerDialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import me.ondoc.data.models.MonitoredIndicatorRealmObject
import me.ondoc.data.models.PressureModel
import me.ondoc.data.models.WeightModel
import mvp.*
import org.koin.android.ext.android.get
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date
import java.util.GregorianCalendar

/** The weight (or, with "extra::pressure", pressure) chart: a period picker, the period's points as text, or its entries. */
class PeriodChartActivity : AppCompatActivity(), PeriodChartView<MonitoredIndicatorRealmObject> {

    internal lateinit var presenter: IndicatorChartPresenter<*, PeriodChartActivity>
    private lateinit var periodButtons: Map<String, Button>
    private lateinit var range: TextView
    private lateinit var status: TextView
    private lateinit var chart: TextView
    private lateinit var entries: LinearLayout
    /**
     * Set by setChartRange and printed only by the next updateChart, so a new range appears once
     * the chart redraws.
     */
    private var chartRange = ""
    private var entryItems = emptyList<MonitoredIndicatorRealmObject>()
    /**
     * Gates entry clicks; it stays true until the presenter calls setEditingAllowed.
     */
    private var editingAllowed = true
    /**
     * Both formats use the device's default locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
    private val dayFormat = SimpleDateFormat("dd.MM.yyyy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pressure = intent.getBooleanExtra("extra::pressure", false)
        title = if (pressure) "Pressure" else "Weight"
        // Each get() resolves one constructor argument from Koin by its type.
        presenter = if (pressure) PressureChartPresenter(get(), get(), get()) else WeightChartPresenter(get(), get(), get())
        val root = column()
        val periodRow = root.row()
        // Maps each period name to its button; showPeriodSelector later disables the button of the
        // current period and enables the rest.
        periodButtons = listOf("day", "week", "month", "year").associateWith { p -> periodRow.button(p) { presenter.setPeriod(p); presenter.restorePeriodSelection() } }
        root.button("Chart / list") { presenter.toggleViewType() }
        range = root.label().apply { setOnClickListener { presenter.showSelectedPeriod() } }
        status = root.label()
        chart = root.label()
        entries = column().also(root::addView)
        setContentView(root.scrolling())
        presenter.attach(this, this)
        // Runs after attach, once every view field has been set.
        presenter.restorePeriodSelection()
    }

    /**
     * Prints the made time, then the value: a pressure entry shows its time followed by something
     * like 120/80, and other models show only the time.
     */
    private fun describe(entry: MonitoredIndicatorRealmObject) = dateFormat.format(Date(entry.madeAt)) + "   " + when (entry) {
        is WeightModel -> "${entry.value}"
        is PressureModel -> "${entry.valueTop}/${entry.valueBottom}"
        else -> ""
    }

    override fun showProgress() = status.setText("Loading…")

    override fun showEmptyState(isEmpty: Boolean) = status.setText(if (isEmpty) "No entries in this period" else "")

    override fun showNoData() = status.setText("No data")

    override fun showChartView() {
        chart.show(true)
        entries.show(false)
    }

    override fun showListView() {
        chart.show(false)
        entries.show(true)
    }

    override fun updateChart(items: List<MonitoredIndicatorRealmObject>) {
        // Points are printed oldest first, under the stored range line.
        chart.text = chartRange + "\n" + items.sortedBy { it.madeAt }.joinToString("\n", transform = ::describe)
    }

    override fun setChartRange(start: Long, end: Long) {
        chartRange = dateFormat.format(Date(start)) + " – " + dateFormat.format(Date(end))
    }

    override fun showEntries(entries: List<MonitoredIndicatorRealmObject>) {
        // Newest first, and kept so openEntry can find the clicked entry by id.
        entryItems = entries.sortedByDescending { it.madeAt }
        this.entries.removeAllViews()
        entryItems.forEach { entry ->
            this.entries.label(describe(entry)).setOnClickListener { if (editingAllowed) presenter.onEntryClicked(entry.id) }
        }
    }

    override fun showDay(day: Date) = range.setText(dayFormat.format(day))

    override fun showWeek(start: Date, end: Date) = range.setText(dayFormat.format(start) + " – " + dayFormat.format(end))

    /**
     * The month is zero-padded to two digits, so month 3 prints as 03 before the dot and the year.
     */
    override fun showMonth(month: Int, year: Int) = range.setText("%02d.%d".format(month, year))

    override fun showYear(year: Int) = range.setText("$year")

    private fun pick(millis: Long, onPicked: (Calendar) -> Unit) {
        val c = Calendar.getInstance().apply { timeInMillis = millis }
        // DatePickerDialog reports a zero-based month, the same base GregorianCalendar takes, so
        // the picked date passes through unchanged at local midnight.
        DatePickerDialog(this, { _, y, m, d -> onPicked(GregorianCalendar(y, m, d)) }, c[YEAR], c[MONTH], c[DAY_OF_MONTH]).show()
    }

    override fun showDayPicker(day: Long) = pick(day) { presenter.onDaySelected(it.time) }

    override fun showWeekPicker(weekStart: Long) = pick(weekStart) { presenter.onDayOfWeekSelected(it.time) }

    /**
     * Months arrive as 1..12, so month 12 opens the picker at index 11 on the first day, and a
     * picked index 11 is reported back as 12.
     */
    override fun showMonthPicker(month: Int, year: Int) =
        pick(GregorianCalendar(year, month - 1, 1).timeInMillis) { presenter.selectMonth(it[MONTH] + 1, it[YEAR]) }

    /**
     * Opens on the first of January; only the picked year is used.
     */
    override fun showYearPicker(year: Int) = pick(GregorianCalendar(year, 0, 1).timeInMillis) { presenter.selectYear(it[YEAR]) }

    override fun showPeriodSelector(period: String) {
        periodButtons.forEach { (p, button) -> button.isEnabled = p != period }
    }

    override fun setEditingAllowed(isAllowed: Boolean) {
        editingAllowed = isAllowed
    }

    override fun openEntry(entryId: Long) {
        // Looks only among the last shown entries, so an id not among them opens nothing.
        val entry = entryItems.firstOrNull { it.id == entryId } ?: return
        AlertDialog.Builder(this).setTitle(title).setMessage(describe(entry)).setPositiveButton(android.R.string.ok, null).show()
    }
}
