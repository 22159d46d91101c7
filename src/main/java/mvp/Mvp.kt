package mvp

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.Logger
import processing.DataProcessor

interface BaseView {
    fun showProgress()
}

interface BaseListView<VM> : BaseView {
    fun showItems(items: List<VM>)
}

interface BaseContract<V : BaseView> {
    fun bind(view: V)
    fun unbind()
    fun viewIsReady(isFirstStart: Boolean)
    fun start()
    fun destroy()
    fun getState(): HashMap<String, Any>?
    fun restoreState(state: Map<String, Any>?)
}

/** The running request and who gets its events. */
class RequestChannel<R> internal constructor() {
    internal var subscriber: BasePresenter<*, R>? = null
    internal var disposable: Disposable? = null
}

class Subscription<R> internal constructor(val channel: RequestChannel<R>, val flowable: Flowable<R>, val subscriber: BasePresenter<*, R>)

fun <R> createSubscription(presenter: BasePresenter<*, R>, flowable: Flowable<R>, subscriber: BasePresenter<*, R>) =
    Subscription(presenter.createObservable(), flowable, subscriber)

/** Runs [flowable] through the presenter's processor with [trigger] as its subscriber. */
fun <R> observe(flowable: Flowable<R>, trigger: BasePresenter<*, R>): Disposable =
    trigger.processor.process(flowable).subscribe(trigger::onNext, trigger::onError, trigger::onComplete)

/**
 * Holds the view while bound and runs one request at a time: [execute] drops the running request
 * first, so an older request's events never reach the view after a newer one's.
 */
abstract class BasePresenter<View : BaseView, Result>(internal val processor: DataProcessor = DataProcessor.default) : BaseContract<View> {

    @get:JvmName("view")
    var view: View? = null
        private set

    /** False once a view was unbound or a saved state restored. */
    var isFirstStart = true
        private set

    private val channel = RequestChannel<Result>()
    private val disposables = CompositeDisposable()

    override fun bind(view: View) {
        this.view = view
        viewIsReady(isFirstStart)
    }

    override fun unbind() {
        view = null
        isFirstStart = false
    }

    override fun viewIsReady(isFirstStart: Boolean) {}

    override fun start() {}

    override fun destroy() {
        unsubscribe(channel)
        disposables.dispose()
    }

    override fun getState(): HashMap<String, Any>? = HashMap()

    override fun restoreState(state: Map<String, Any>?) {
        if (state != null) isFirstStart = false
    }

    open fun onStart() = subscribeTo(channel, this)

    open fun onNext(result: Result) {}

    open fun onError(error: Throwable) = Logger.e(javaClass.simpleName, "Request failed", error)

    open fun onComplete() {
        channel.disposable = null
    }

    fun createObservable() = channel

    fun subscribeTo(observable: RequestChannel<Result>, subscriber: BasePresenter<*, Result>) = observable.run { this.subscriber = subscriber }

    fun unsubscribe(observable: RequestChannel<Result>) {
        observable.disposable?.dispose()
        observable.disposable = null
    }

    fun execute(subscription: Subscription<Result>) {
        val channel = subscription.channel
        unsubscribe(channel)
        subscription.subscriber.onStart()
        channel.disposable = processor.process(subscription.flowable).subscribe(
            { channel.subscriber?.onNext(it) },
            { channel.disposable = null; channel.subscriber?.onError(it) },
            { channel.subscriber?.onComplete() },
        )
    }

    fun addDisposable(disposable: Disposable) = disposables.add(disposable)
}

interface ItemsCountProvider {
    /** Loads the items into the store and emits how many arrived. */
    fun observeLimitsCount(withOffset: Boolean): Flowable<Int>
}

/** Loads the items on the first start; shows them from [createViewModels] as each count arrives. */
abstract class BaseListPresenter<VM, V : BaseListView<VM>>(processor: DataProcessor) : BasePresenter<V, Int>(processor), ItemsCountProvider {

    abstract fun createViewModels(): List<VM>

    override fun viewIsReady(isFirstStart: Boolean) {
        if (!isFirstStart) return
        view?.showProgress()
        execute(createSubscription(this, observeLimitsCount(false), this))
    }

    override fun onNext(result: Int) {
        view?.showItems(createViewModels())
    }
}

/**
 * Ties the presenter to a screen: restores its state under [key] and binds [view] now, starts it
 * with the screen, saves its state with the screen's, unbinds and destroys it when the screen goes.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <V : BaseView> BasePresenter<V, *>.attach(view: V, owner: SavedStateRegistryOwner, key: String = "presenter") {
    val states = owner.savedStateRegistry
    restoreState(states.consumeRestoredStateForKey(key)?.getSerializable(key) as Map<String, Any>?)
    states.registerSavedStateProvider(key) { Bundle().apply { getState()?.let { putSerializable(key, it) } } }
    bind(view)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) = start()
        override fun onDestroy(owner: LifecycleOwner) {
            states.unregisterSavedStateProvider(key)
            unbind()
            destroy()
        }
    })
}
