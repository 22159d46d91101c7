package mvp

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.Logger
import processing.DataProcessor

interface BaseView {
    fun showProgress()
}

/** A view that shows a list of view models. */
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

/** A presenter is the subscriber of its own requests. */
interface RequestSubscriber<R> {
    fun onStart()
    fun onNext(result: R)
    fun onError(error: Throwable)
    fun onComplete()
}

/** A presenter's one request channel: the running request and who gets its events. */
class RequestChannel<R> internal constructor() {
    internal var subscriber: RequestSubscriber<R>? = null
    internal var disposable: Disposable? = null
}

/** A request ready to run on a channel. */
class Subscription<R> internal constructor(
    val channel: RequestChannel<R>,
    val flowable: Flowable<R>,
    val subscriber: RequestSubscriber<R>,
)

fun <R> createSubscription(
    presenter: BasePresenter<*, R>,
    flowable: Flowable<R>,
    subscriber: RequestSubscriber<R>,
): Subscription<R> = Subscription(presenter.createObservable(), flowable, subscriber)

/** Runs [flowable] through the presenter's processor with [trigger] as its subscriber. */
fun <R> observe(flowable: Flowable<R>, trigger: BasePresenter<*, R>): Disposable =
    trigger.processor.process(flowable).subscribe(trigger::onNext, trigger::onError, trigger::onComplete)

/**
 * The view is held while bound. A presenter runs one request at a time on its channel: [execute]
 * drops the running request before it starts the next, so an older request's events never reach
 * the view after a newer one's.
 */
abstract class BasePresenter<View : BaseView, Result>(
    internal val processor: DataProcessor = DataProcessor.default,
) : BaseContract<View>, RequestSubscriber<Result> {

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

    override fun onStart() {
        subscribeTo(createObservable(), this)
    }

    /** Results are dropped unless the presenter takes them. */
    override fun onNext(result: Result) {}

    override fun onError(error: Throwable) {
        Logger.e(javaClass.simpleName, "Request failed", error)
    }

    override fun onComplete() {
        channel.disposable = null
    }

    fun createObservable(): RequestChannel<Result> = channel

    fun subscribeTo(observable: RequestChannel<Result>, subscriber: RequestSubscriber<Result>) {
        observable.subscriber = subscriber
    }

    fun unsubscribe(observable: RequestChannel<Result>) {
        observable.disposable?.dispose()
        observable.disposable = null
    }

    fun execute(subscription: Subscription<Result>) {
        val channel = subscription.channel
        unsubscribe(channel)
        subscribeTo(channel, subscription.subscriber)
        subscription.subscriber.onStart()
        channel.disposable = processor.process(subscription.flowable).subscribe(
            { channel.subscriber?.onNext(it) },
            { channel.disposable = null; channel.subscriber?.onError(it) },
            { channel.subscriber?.onComplete() },
        )
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}

interface ItemsCountProvider {
    /** Loads the items into the store and emits how many arrived. */
    fun observeLimitsCount(withOffset: Boolean): Flowable<Int>
}

/** Loads the items on the first start, then shows them from [createViewModels]. */
abstract class BaseListPresenter<VM, V : BaseListView<VM>>(processor: DataProcessor) :
    BasePresenter<V, Int>(processor), ItemsCountProvider {

    abstract fun createViewModels(): List<VM>

    override fun viewIsReady(isFirstStart: Boolean) {
        if (isFirstStart) loadItems(false)
    }

    fun loadItems(withOffset: Boolean) {
        view?.showProgress()
        execute(createSubscription(this, observeLimitsCount(withOffset), this))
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
fun <V : BaseView> BasePresenter<V, *>.attach(view: V, owner: LifecycleOwner, states: SavedStateRegistry, key: String = "presenter") {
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
