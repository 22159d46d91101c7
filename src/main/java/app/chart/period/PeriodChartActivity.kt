package app.chart.period

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import me.ondoc.data.models.MonitoredIndicatorRealmObject
import me.ondoc.data.models.PressureModel
import me.ondoc.data.models.WeightModel
import mvp.*
import org.koin.android.ext.android.get
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/** The weight or pressure chart: a period picker, the period's points as text, or the list of its entries. */
class PeriodChartActivity : AppCompatActivity(), PeriodChartView<MonitoredIndicatorRealmObject> {

    private lateinit var presenter: IndicatorChartPresenter<*, PeriodChartActivity>
    private val periods = listOf("day", "week", "month", "year")
    private lateinit var periodButtons: List<Button>
    private lateinit var range: TextView
    private lateinit var status: TextView
    private lateinit var chart: TextView
    private lateinit var entries: LinearLayout
    private var chartRange = ""
    private var entryItems = emptyList<MonitoredIndicatorRealmObject>()
    private var editingAllowed = true
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    private val dayFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    private val timeZoneReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = presenter.onTimeZoneChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pressure = intent.getBooleanExtra(EXTRA_PRESSURE, false)
        title = if (pressure) "Pressure" else "Weight"
        presenter = if (pressure) PressureChartPresenter(get(), get(), get()) else WeightChartPresenter(get(), get(), get())
        val root = column()
        val periodRow = root.row()
        periodButtons = periods.map { p -> periodRow.button(p) { presenter.setPeriod(p); presenter.restorePeriodSelection() } }
        root.button("Chart / list") { presenter.toggleViewType() }
        range = root.label().apply { setOnClickListener { presenter.showSelectedPeriod() } }
        status = root.label()
        chart = root.label()
        entries = column()
        root.addView(entries)
        root.button("More") { presenter.loadNextPage() }
        setContentView(root.scrolling())
        presenter.attach(this, this, savedStateRegistry)
        presenter.restorePeriodSelection()
        ContextCompat.registerReceiver(this, timeZoneReceiver, IntentFilter(Intent.ACTION_TIMEZONE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        unregisterReceiver(timeZoneReceiver)
        super.onDestroy()
    }

    private fun describe(entry: MonitoredIndicatorRealmObject): String = dateFormat.format(Date(entry.madeAt)) + "   " + when (entry) {
        is WeightModel -> "${entry.value}"
        is PressureModel -> "${entry.valueTop}/${entry.valueBottom}"
        else -> ""
    }

    override fun showProgress() = runOnUiThread { status.text = "Loading…" }

    override fun showEmptyState(isEmpty: Boolean) = runOnUiThread { status.text = if (isEmpty) "No entries in this period" else "" }

    override fun showNoData() = runOnUiThread { status.text = "No data" }

    override fun showChartView() = runOnUiThread {
        chart.visibility = View.VISIBLE
        entries.visibility = View.GONE
    }

    override fun showListView() = runOnUiThread {
        chart.visibility = View.GONE
        entries.visibility = View.VISIBLE
    }

    override fun updateChart(items: List<MonitoredIndicatorRealmObject>) {
        val points = items.sortedBy { it.madeAt }
        runOnUiThread { chart.text = chartRange + "\n" + points.joinToString("\n", transform = ::describe) }
    }

    override fun setChartRange(start: Long, end: Long) {
        chartRange = dateFormat.format(Date(start)) + " – " + dateFormat.format(Date(end))
    }

    override fun showEntries(entries: List<MonitoredIndicatorRealmObject>) = runOnUiThread {
        entryItems = entries.sortedByDescending { it.madeAt }
        this.entries.removeAllViews()
        entryItems.forEach { entry ->
            this.entries.label(describe(entry)).setOnClickListener { if (editingAllowed) presenter.onEntryClicked(entry.id) }
        }
    }

    override fun showDay(day: Date) {
        range.text = dayFormat.format(day)
    }

    override fun showWeek(start: Date, end: Date) {
        range.text = dayFormat.format(start) + " – " + dayFormat.format(end)
    }

    override fun showMonth(month: Int, year: Int) {
        range.text = "%02d.%d".format(month, year)
    }

    override fun showYear(year: Int) {
        range.text = "$year"
    }

    private fun pickDate(year: Int, month: Int, day: Int, onPicked: (Int, Int, Int) -> Unit) =
        DatePickerDialog(this, { _, y, m, d -> onPicked(y, m, d) }, year, month, day).show()

    private fun pickDate(millis: Long, onPicked: (Date) -> Unit) {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        pickDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]) { y, m, d ->
            onPicked(GregorianCalendar(y, m, d).time)
        }
    }

    override fun showDayPicker(day: Long) = pickDate(day, presenter::onDaySelected)

    override fun showWeekPicker(weekStart: Long) = pickDate(weekStart, presenter::onDayOfWeekSelected)

    override fun showMonthPicker(month: Int, year: Int) = pickDate(year, month - 1, 1) { y, m, _ -> presenter.selectMonth(m + 1, y) }

    override fun showYearPicker(year: Int) = pickDate(year, 0, 1) { y, _, _ -> presenter.selectYear(y) }

    override fun showPeriodSelector(period: String) {
        periodButtons.forEachIndexed { i, button -> button.isEnabled = periods[i] != period }
    }

    override fun setEditingAllowed(isAllowed: Boolean) {
        editingAllowed = isAllowed
    }

    override fun openEntry(entryId: Long) {
        val entry = entryItems.firstOrNull { it.id == entryId } ?: return
        AlertDialog.Builder(this).setTitle(title).setMessage(describe(entry)).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        private const val EXTRA_PRESSURE = "extra::pressure"

        fun startWeight(context: Context) = context.startActivity(Intent(context, PeriodChartActivity::class.java))

        fun startPressure(context: Context) =
            context.startActivity(Intent(context, PeriodChartActivity::class.java).putExtra(EXTRA_PRESSURE, true))
    }
}
