/*
 * Presenters that chart weight or pressure entries over a selected day, week, month or year, built
 * on IndicatorChartPresenter. StoredIndicatorChartPresenter queries the local Realm store for
 * entries of one model class whose madeAt falls in the period. It gives that one result set to
 * both the chart and the list, and loads the period into the store through the count function it
 * is given. The two concrete presenters only bind a model class to its PatientApiFacade count
 * call.
 */
package app.chart.period

import io.reactivex.Flowable
import io.realm.RealmResults
import me.ondoc.data.models.MonitoredIndicatorRealmObject
import me.ondoc.data.models.PressureModel
import me.ondoc.data.models.WeightModel
import mvp.BaseContract
import mvp.BaseView
import patient.api.facade.PatientApiFacade
import processing.DataProcessor
import session.UserIdProvider
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date

object DateConverter {
    /**
     * Keeps the same instant but drops the zone, since a Date carries only epoch milliseconds.
     */
    fun toDate(dateTime: ZonedDateTime): Date = Date.from(dateTime.toInstant())

    /**
     * Truncates in the value's own zone, so 14:30 becomes 00:00 of the same local day, not UTC
     * midnight.
     */
    fun startOfDay(dateTime: ZonedDateTime): ZonedDateTime = dateTime.truncatedTo(ChronoUnit.DAYS)
}

/** Periods are "day", "week", "month" and "year". */
interface PeriodChartContract<M, V : PeriodChartView<in M>> : BaseContract<V> {
    fun setPeriod(newPeriod: String)
    fun showSelectedPeriod()
    fun toggleViewType()
    fun onDaySelected(day: Date)
    fun onDayOfWeekSelected(dayOfWeek: Date)
    fun onEntryClicked(entryId: Long)
    fun restorePeriodSelection()
    fun selectYear(year: Int)
    fun selectMonth(month: Int, year: Int)
}

/** Dates are epoch millis or Date; months run 1..12. */
interface PeriodChartView<in M> : BaseView {
    fun showEmptyState(isEmpty: Boolean)
    fun showNoData()
    fun showChartView()
    fun showListView()
    fun updateChart(items: List<M>)
    fun setChartRange(start: Long, end: Long)
    fun showEntries(entries: List<M>)
    fun showDay(day: Date)
    fun showWeek(start: Date, end: Date)
    fun showMonth(month: Int, year: Int)
    fun showYear(year: Int)
    fun showDayPicker(day: Long)
    fun showWeekPicker(weekStart: Long)
    fun showMonthPicker(month: Int, year: Int)
    fun showYearPicker(year: Int)
    fun showPeriodSelector(period: String)
    fun setEditingAllowed(isAllowed: Boolean)
    fun openEntry(entryId: Long)
}

/** A chart over the stored entries of [type] made in the selected period, which [count] loads into the store. */
abstract class StoredIndicatorChartPresenter<M : MonitoredIndicatorRealmObject, V : PeriodChartView<in M>>(
    private val type: Class<M>,
    private val count: (withOffset: Boolean, period: String, periodStart: String) -> Flowable<Int>,
    userIdProvider: UserIdProvider,
    processor: DataProcessor,
) : IndicatorChartPresenter<M, V>(userIdProvider, processor) {

    /**
     * Lazy, so the query is built once on first use, and getChartResults and listResults both hand
     * out the very same RealmResults object.
     */
    private val periodResults by lazy { getRealm().where(type) { it.madeAt in periodMillis() } }

    override fun getChartResults(): RealmResults<M> = periodResults

    override val listResults: RealmResults<M> get() = periodResults

    override fun createPeriodFlowable(withOffset: Boolean, period: String, periodStart: String) = count(withOffset, period, periodStart)

    /**
     * Builds a half-open range from periodStart to one period later, and any period other than
     * day, week or month counts as a year. ZonedDateTime adds calendar units in local time, so a
     * day that crosses a clock change spans 23 or 25 hours.
     */
    private fun periodMillis(): LongRange {
        val end = when (selectedPeriod) {
            "day" -> periodStart.plusDays(1)
            "week" -> periodStart.plusWeeks(1)
            "month" -> periodStart.plusMonths(1)
            else -> periodStart.plusYears(1)
        }
        // until leaves out the end, so an entry made exactly at the next period's start is not
        // included.
        return periodStart.toInstant().toEpochMilli() until end.toInstant().toEpochMilli()
    }

    // A load that stores nothing new fires no change listener.
    override fun onComplete() {
        super.onComplete()
        getChangeListener().onChange(periodResults)
        showList()
    }
}

class WeightChartPresenter<V : PeriodChartView<in WeightModel>>(api: PatientApiFacade, userIdProvider: UserIdProvider, processor: DataProcessor) :
    StoredIndicatorChartPresenter<WeightModel, V>(WeightModel::class.java, api::countWeights, userIdProvider, processor)

class PressureChartPresenter<V : PeriodChartView<in PressureModel>>(api: PatientApiFacade, userIdProvider: UserIdProvider, processor: DataProcessor) :
    StoredIndicatorChartPresenter<PressureModel, V>(PressureModel::class.java, api::countPressures, userIdProvider, processor)
