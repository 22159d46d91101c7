package presentation

import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import mvp.BasePresenter
import mvp.BaseView
import mvp.createSubscription
import processing.DataProcessor

/** Stored items loaded page by page (each load stores a page, emits its size), followed live while bound. */
abstract class BaseRealmListPresenter<M, V : BaseView>(processor: DataProcessor) : BasePresenter<V, Int>(processor) {

    abstract val pageSize: Int

    abstract fun getResults(): RealmResults<M>

    abstract fun getChangeListener(): RealmChangeListener<RealmResults<M>>

    abstract fun createLoadFlowable(withOffset: Boolean): Flowable<Int>

    abstract fun updateEmptyState()

    abstract fun onDataEmpty()

    abstract fun onTimeZoneChanged()

    private val realm = lazy { Realm.getDefaultInstance() }

    /** Items loaded since the last reload from the start, and how deep a reload goes (as restored). */
    private var loaded = 0L
    private var offset = 0L
    private var savedOffset = -1L
    private var hasMore = false

    fun getRealm(): Realm = realm.value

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

    override fun viewIsReady(isFirstStart: Boolean) = getResults().addChangeListener(getChangeListener())

    override fun unbind() {
        getResults().removeChangeListener(getChangeListener())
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
