package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/** A presenter that talks to its view only while one is attached. */
abstract class BaseMvpPresenter<V : Any> {
    var view: V? = null
        private set
    protected val disposables = CompositeDisposable()

    fun attachView(view: V) {
        this.view = view
        onViewAttached(view)
    }

    fun detachView() { view = null }

    fun destroy() = disposables.clear()

    /** Brings a newly attached view up to date. */
    protected abstract fun onViewAttached(view: V)
}

/** Inflates [layoutResId]; the presenter, made in onCreate, has the fragment as its view while that exists. */
abstract class BaseMvpFragment : Fragment() {
    abstract val layoutResId: Int
    abstract val presenter: BaseMvpPresenter<*>

    abstract fun initPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        (presenter as BaseMvpPresenter<Any>).attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }
}
