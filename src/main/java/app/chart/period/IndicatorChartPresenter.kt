/*
 * Drives a chart-and-list screen of monitored indicator entries over a chosen day, week, month or
 * year window. The shared fields viewType, selectedPeriod and periodStart are the state that every
 * period action changes. Period changes and picker selections go through setPeriodAndStart, which
 * sets periodStart to the start of the window. Then applyPeriodAndLoad sends the window range to
 * the view and reloads, and createLoadFlowable passes the period name and the formatted start to
 * the subclass query. Two Realm listeners keep the view current: changeListener, handed to the
 * base through getChangeListener, redraws the chart. refreshListener, attached in viewIsReady and
 * removed in unbind, redraws the list.
 */
package app.chart.period

import datetime.TimeProvider
import io.reactivex.Flowable
import io.realm.RealmChangeListener
import io.realm.RealmResults
import me.ondoc.data.models.FamilyUserModel
import me.ondoc.data.models.MonitoredIndicatorRealmObject
import presentation.BaseRealmListPresenter
import processing.DataProcessor
import session.UserIdProvider
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * Subclasses supply the chart query (getChartResults), the list query (listResults) and the
 * network load (createPeriodFlowable).
 */
abstract class IndicatorChartPresenter<MonitoredIndicatorModel : MonitoredIndicatorRealmObject, View :
PeriodChartView<in MonitoredIndicatorModel>>(private val userLoggedIdProvider: UserIdProvider, processor: DataProcessor) :
        BaseRealmListPresenter<MonitoredIndicatorModel, View>(processor), PeriodChartContract<MonitoredIndicatorModel, View> {

    override val pageSize: Int
        get() = 40

    protected var viewType = VIEW_TYPE_CHART
    protected var selectedPeriod = "year"
    /**
     * Holds the raw current time until setPeriodAndStart or restoreState replaces it with a window
     * start.
     */
    protected var periodStart = TimeProvider.instance.now()

    abstract fun getChartResults(): RealmResults<MonitoredIndicatorModel>

    /**
     * Sealed so that the base class's results are always the chart query.
     */
    final override fun getResults(): RealmResults<MonitoredIndicatorModel> {
        return getChartResults()
    }

    abstract val listResults: RealmResults<MonitoredIndicatorModel>

    override fun getChangeListener(): RealmChangeListener<RealmResults<MonitoredIndicatorModel>> {
        return changeListener
    }

    override fun loadData(withOffset: Boolean) {
        // A saved offset other than -1 is reapplied before the base load runs.
        if (getSavedOffset() != -1L) {
            this.applyOffset(getSavedOffset())
        }
        super.loadData(withOffset)
    }

    protected abstract fun createPeriodFlowable(withOffset: Boolean, period: String, periodStart: String): Flowable<Int>

    override fun createLoadFlowable(withOffset: Boolean): Flowable<Int> {
        return createPeriodFlowable(
                withOffset,
                selectedPeriod,
                TimeProvider.instance.formatDate(DateConverter.toDate(periodStart))!!
        )
    }

    /**
     * The empty state is always refreshed, but the chart or list is switched only when items
     * exist.
     */
    protected fun renderState() {
        val empty = getItems().isEmpty()
        if (getView() != null) {
            getView()!!.showEmptyState(empty)
        }
        if (empty) return

        when (viewType) {
            VIEW_TYPE_CHART -> getView()?.showChartView()
            VIEW_TYPE_LIST -> getView()?.showListView()
        }
    }

    /**
     * Keeps the current hour, minute and nanoseconds and zeroes only seconds. Year, month and day
     * are set in that order, so an invalid day for the month throws a DateTimeException.
     */
    protected fun createDate(day: Int, month: Int, year: Int): ZonedDateTime = TimeProvider.instance.now()
            .withYear(year)
            .withMonth(month)
            .withDayOfMonth(day)
            .withSecond(0)

    protected fun setDayPeriod(start: ZonedDateTime) {
        periodStart = start.truncatedTo(ChronoUnit.DAYS)
    }

    /**
     * The week starts on the given day itself, not on a fixed weekday. A Wednesday start spans
     * Wednesday to the next Tuesday.
     */
    protected fun setWeekPeriod(start: ZonedDateTime) {
        periodStart = DateConverter.startOfDay(createDate(start.dayOfMonth, start.monthValue, start.year))
    }

    protected fun setMonthPeriod(start: ZonedDateTime) {
        periodStart = DateConverter.startOfDay(createDate(1, start.monthValue, start.year))
    }

    protected fun setYearPeriod(start: ZonedDateTime) {
        periodStart = DateConverter.startOfDay(createDate(1, 1, start.year))
    }

    /**
     * Reselecting the current period does nothing. A different period resets the window to the one
     * containing now, not the one currently shown.
     */
    final override fun setPeriod(newPeriod: String) {
        if (selectedPeriod == newPeriod) {
            return
        }

        setPeriodAndStart(newPeriod, TimeProvider.instance.now())
        applyPeriodAndLoad(selectedPeriod, periodStart)
    }

    /**
     * No field changes for an unknown period, because the throw comes before any assignment.
     */
    private fun setPeriodAndStart(period: String, periodStart: ZonedDateTime) {
        when (period) {
            "day" -> {
                setDayPeriod(periodStart)
                selectedPeriod = period
            }
            "week" -> {
                setWeekPeriod(periodStart)
                selectedPeriod = period
            }
            "year" -> {
                setYearPeriod(periodStart)
                selectedPeriod = period
            }
            "month" -> {
                setMonthPeriod(periodStart)
                selectedPeriod = period
            }
            else -> throw IllegalArgumentException("Unknown period: " + period)
        }
    }

    /**
     * Keeps the current period and moves only its start. It passes this.periodStart, the start set
     * by setPeriodAndStart, not the raw argument.
     */
    private fun applyPeriod(periodStart: ZonedDateTime) {
        setPeriodAndStart(selectedPeriod, periodStart)
        applyPeriodAndLoad(selectedPeriod, this.periodStart)
    }

    /**
     * The range is shown before loading, so the axis matches the window being fetched.
     */
    private fun applyPeriodAndLoad(period: String, periodStart: ZonedDateTime) {
        showPeriodRange(periodStart, period)
        loadData(false)
    }

    /**
     * Day and week pickers take epoch millis, while year and month pickers take plain numbers.
     */
    override fun showSelectedPeriod() {
        when (selectedPeriod) {
            "day" -> {
                getView()?.showDayPicker(DateConverter.toDate(periodStart).time)
            }
            "week" -> {
                getView()?.showWeekPicker(DateConverter.toDate(periodStart).time)
            }
            "year" -> {
                getView()?.showYearPicker(periodStart.year)
            }
            "month" -> {
                getView()?.showMonthPicker(periodStart.monthValue, periodStart.year)
            }
            else -> throw IllegalArgumentException("Unknown period: " + selectedPeriod)
        }
    }

    /**
     * The chart range end is the next window's start. A month from March 1 gives
     * setChartRange(March 1, April 1). The week label ends six days after the start, while the
     * chart range spans a full seven days.
     */
    private fun showPeriodRange(periodStart: ZonedDateTime, period: String) {
        val start = DateConverter.toDate(periodStart).time
        when (period) {
            "day" -> {
                getView()?.showDay(DateConverter.toDate(periodStart))
                getView()?.setChartRange(start, periodStart.plusDays(1).toInstant().toEpochMilli())
            }
            "week" -> {
                getView()?.showWeek(DateConverter.toDate(periodStart), DateConverter.toDate(periodStart.plusDays(6)))
                getView()?.setChartRange(start, DateConverter.toDate(periodStart.plusWeeks(1)).time)
            }
            "year" -> {
                getView()?.showYear(periodStart.year)
                getView()?.setChartRange(start, DateConverter.toDate(periodStart.plusYears(1)).time)
            }
            "month" -> {
                getView()?.showMonth(periodStart.monthValue, periodStart.year)
                getView()?.setChartRange(start, DateConverter.toDate(periodStart.plusMonths(1)).time)
            }
            else -> throw IllegalArgumentException("Unknown period: " + period)
        }
    }

    private val refreshListener = object : RealmChangeListener<RealmResults<MonitoredIndicatorModel>> {
        override fun onChange(model: RealmResults<MonitoredIndicatorModel>) {
            showList()
        }
    }

    private val changeListener = object : RealmChangeListener<RealmResults<MonitoredIndicatorModel>> {
        override fun onChange(model: RealmResults<MonitoredIndicatorModel>) {
            renderState()
            getView()?.updateChart(model)
        }
    }

    /**
     * copyFromRealm hands the view detached copies, so it does not hold live Realm objects.
     */
    protected fun showList() {
        if (getView() != null) {
            val entries = getRealm().copyFromRealm(listResults)
            getView()!!.showEntries(entries)
        }
    }

    override fun getState(): HashMap<String, Any> {
        val state = super.getState()
        state["VIEW_TYPE_OUT_STATE"] = viewType
        state["SELECTED_PERIOD_OUT_STATE"] = selectedPeriod
        // Only the instant is saved, so the zone is dropped.
        state["PERIOD_START_OUT_STATE"] = DateConverter.toDate(periodStart).time
        return state
    }

    /**
     * A missing key or a wrong type makes these casts throw. The start is rebuilt in the system
     * default zone rather than TimeProvider's zone. With no state, the default start is set to the
     * start of the year window.
     */
    override fun restoreState(state: Map<String, Any>?) {
        super.restoreState(state)
        if (state != null) {
            viewType = state["VIEW_TYPE_OUT_STATE"] as Int
            selectedPeriod = state["SELECTED_PERIOD_OUT_STATE"] as String
            periodStart =
                    Instant.ofEpochMilli(state["PERIOD_START_OUT_STATE"] as Long).atZone(ZoneId.systemDefault())
        } else {
            setPeriodAndStart(selectedPeriod, periodStart)
        }
    }

    override fun updateEmptyState() {
        getView()?.showEmptyState(getItems().isEmpty())
    }

    /**
     * withZoneSameLocal keeps the wall-clock time, so a midnight start stays midnight in the new
     * zone while its instant shifts.
     */
    override fun onTimeZoneChanged() {
        periodStart = periodStart.withZoneSameLocal(TimeProvider.instance.zoneId())
        applyPeriodAndLoad(selectedPeriod, periodStart)
    }

    override fun onDataEmpty() {
        getView()?.showNoData()
    }

    /**
     * Editing is denied only when the access level is "view". If no user is found, the null level
     * differs from "view" and editing stays allowed.
     */
    override fun viewIsReady(isFirstStart: Boolean) {
        super.viewIsReady(isFirstStart)
        val user = FamilyUserModel.findById(getRealm(), userLoggedIdProvider.getLoggedUserId())
        if (getView() != null) {
            getView()?.setEditingAllowed(user?.medicalDataAccessLevel != "view")
        }
        // The listener is attached before the first showList so later list changes are not missed.
        listResults.addChangeListener(refreshListener)
        applyPeriodAndLoad(selectedPeriod, periodStart)
        showList()
        renderState()
    }

    /**
     * Detaches the list listener before the base tears down the Realm.
     */
    override fun unbind() {
        listResults.removeChangeListener(refreshListener)
        super.unbind()
    }

    /**
     * Any other viewType value is left unchanged.
     */
    override fun toggleViewType() {
        when (viewType) {
            VIEW_TYPE_CHART -> viewType = VIEW_TYPE_LIST
            VIEW_TYPE_LIST -> viewType = VIEW_TYPE_CHART
        }
        renderState()
    }

    override fun onDaySelected(day: Date) {
        // Truncates to midnight in the provider's zone before it becomes the window start.
        val dateTime = day.toInstant().atZone(TimeProvider.instance.zoneId()).truncatedTo(ChronoUnit.DAYS)
        applyPeriod(dateTime)
    }

    override fun onDayOfWeekSelected(dayOfWeek: Date) {
        val dateTime = dayOfWeek.toInstant().atZone(TimeProvider.instance.zoneId())
        applyPeriod(DateConverter.startOfDay(dateTime))
    }

    /**
     * Applies the same access-level rule as viewIsReady.
     */
    override fun onEntryClicked(entryId: Long) {
        val user = FamilyUserModel.findById(getRealm(), userLoggedIdProvider.getLoggedUserId())
        if (user?.medicalDataAccessLevel != "view") {
            getView()?.openEntry(entryId)
        }
    }

    override fun restorePeriodSelection() {
        getView()?.showPeriodSelector(selectedPeriod)
    }

    /**
     * The start is January 1 of the given year, set according to the current period, not forced to
     * the year period.
     */
    override fun selectYear(year: Int) {
        applyPeriod(createDate(1, 1, year))
    }

    override fun selectMonth(month: Int, year: Int) {
        applyPeriod(createDate(1, month, year))
    }

    companion object {

        /**
         * These values go into the saved state under VIEW_TYPE_OUT_STATE.
         */
        const val VIEW_TYPE_CHART = 0
        const val VIEW_TYPE_LIST = 1
    }
}
