package presentation

import io.reactivex.Flowable
import io.realm.f1_2
import io.realm.p1_2
import io.realm.s1_2
import mvp.BasePresenter
import mvp.BaseView
import mvp.createSubscription
import processing.DataProcessor

/** Stored items loaded page by page (each load stores a page, emits its size), followed live while bound. */
abstract class BasePresenter2<M, V : BaseView>(processor: DataProcessor) : BasePresenter<V, Int>(processor) {

    abstract val pageSize: Int

    abstract fun getResults(): p1_2<M>

    abstract fun getChangeListener(): s1_2<p1_2<M>>

    abstract fun createLoadFlowable(withOffset: Boolean): Flowable<Int>

    abstract fun updateEmptyState()

    abstract fun onDataEmpty()

    abstract fun onTimeZoneChanged()

    private val realm = f1_2.c()

    /** Items loaded since the last reload from the start, and how deep a reload goes (as restored). */
    private var loaded = 0L
    private var offset = 0L
    private var savedOffset = -1L
    private var hasMore = false

    fun getRealm(): f1_2 = realm.value

    fun getView(): V? = view

    fun getItems(): List<M> = getResults()

    /** The depth saved with the state, or -1 when none is waiting to be applied. */
    fun getSavedOffset(): Long = savedOffset

    fun applyOffset(offset: Long) {
        this.offset = offset
        savedOffset = -1
    }

    open fun loadData(withOffset: Boolean) {
        if (!withOffset) loaded = 0
        view?.showProgress()
        execute(createSubscription(this, createLoadFlowable(withOffset), this))
    }

    override fun onNext(result: Int) {
        loaded += result
        hasMore = result >= pageSize
    }

    override fun onComplete() {
        super.onComplete()
        if (hasMore && loaded < offset) return loadData(true)
        offset = 0
        updateEmptyState()
        if (getItems().isEmpty()) onDataEmpty()
    }

    override fun getState(): HashMap<String, Any> = (super.getState() ?: HashMap()).apply { put(OFFSET_STATE, loaded) }

    override fun restoreState(state: Map<String, Any>?) {
        super.restoreState(state)
        savedOffset = state?.get(OFFSET_STATE) as Long? ?: -1
    }

    override fun viewIsReady(isFirstStart: Boolean) = getResults().n(getChangeListener())

    override fun unbind() {
        getResults().v(getChangeListener())
        super.unbind()
    }

    override fun destroy() {
        if (realm.isInitialized()) realm.value.close()
        super.destroy()
    }

    private companion object {
        const val OFFSET_STATE = "OFFSET_OUT_STATE"
    }
}
