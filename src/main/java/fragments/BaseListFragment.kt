/*
 * Gives list screens a fixed lifecycle. onCreate injects dependencies. onViewCreated builds the
 * adapter and RecyclerView, links delegate changes to the list and empty view, attaches the
 * presenter and loads data, and onDestroyView undoes those links. The presenter and delegate
 * outlive each view, so the presenter is detached once per view but destroyed only once, in
 * onDestroy. Subclasses supply the layout, adapter, layout manager and decorations.
 */
package fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import extensions.styled
import fragmentext.setScreenTitle
import lists.ItemsAdapter
import lists.ListDelegate
import logging.Loggable
import logging.Logger
import viewutils.setVisible

interface ViewPresenter {
    fun attachView(view: Any)
    fun detachView()
    fun destroy()
}

/** A screen showing the items of [listDelegate] in its @android:id/list, and [emptyLayoutRes] in @android:id/empty while there are none. */
abstract class BaseListFragment<P : ViewPresenter> : Fragment(), Loggable {
    override val loggerTag: String get() = Loggable.tagFor(this)
    override val logEnabled: Boolean = false

    abstract val layoutRes: Int
    open val titleRes: Int = 0
    open val emptyLayoutRes: Int = 0
    /**
     * Must be set by injectDependencies before onViewCreated attaches to it.
     */
    abstract var presenter: P
    abstract val listDelegate: ListDelegate<*, *>

    /**
     * Null outside the view's lifetime: set when the view is created and cleared when it is
     * destroyed.
     */
    var adapter: RecyclerView.Adapter<*>? = null
        private set
    /**
     * A main-thread handler for subclasses. Any work still queued on it is dropped when the view
     * is destroyed.
     */
    protected val uiHandler = Handler(Looper.getMainLooper())
    private var emptyView: View? = null

    /** Sets [presenter] and what else the screen gets from outside; runs first in onCreate. */
    protected abstract fun injectDependencies()

    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    protected abstract fun createItemDecorations(): List<RecyclerView.ItemDecoration>

    protected open fun initViews() {}

    open fun refresh() = listDelegate.loadData(false)

    open fun isLoading(): Boolean = listDelegate.isLoading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false).also { view ->
            emptyView = view.findViewById<ViewGroup>(android.R.id.empty)?.also { if (emptyLayoutRes != 0) inflater.inflate(emptyLayoutRes, it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (titleRes != 0) setScreenTitle(titleRes)
        adapter = createAdapter()
        // The layout must contain a RecyclerView with id android.R.id.list, or this throws.
        view.findViewById<RecyclerView>(android.R.id.list).let { list ->
            list.layoutManager = createLayoutManager()
            createItemDecorations().forEach(list::addItemDecoration)
            list.adapter = adapter
        }
        initViews()
        // Hooked up before the presenter attaches, so changes it makes right away are shown.
        listDelegate.onChanged = ::showItems
        presenter.attachView(this)
        // Shows items the delegate already holds, for example after the view is recreated, before
        // refresh completes.
        showItems()
        refresh()
    }

    override fun onDestroyView() {
        presenter.detachView()
        // Unhooked so that delegate changes after the view is gone do not reach released views.
        listDelegate.onChanged = null
        uiHandler.removeCallbacksAndMessages(null)
        adapter = null
        emptyView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    fun showMessage(res: Int) = showMessage(getString(res))

    fun showMessage(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).styled().show() }
    }

    fun showError(error: Throwable) {
        Logger.e(loggerTag, "Error shown", error)
        // Falls back to the class's simple name when the error has no message.
        showMessage(error.message ?: error.javaClass.simpleName)
    }

    private fun showItems() {
        @Suppress("UNCHECKED_CAST")
        (adapter as? ItemsAdapter<Any?>)?.setItems(listDelegate.items)
        // The empty view is shown exactly when the delegate holds no items, for example zero items
        // shows it and one hides it.
        emptyView?.setVisible(listDelegate.items.isEmpty())
    }
}
