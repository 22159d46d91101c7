package lists

/** The list part of a presenter: loads items for its [view] and tells [onChanged] when [items] change. */
abstract class ListDelegate<Item, V> {
    var view: V? = null
    var items: List<Item> = emptyList()
        private set
    var isLoading: Boolean = false
        protected set
    var onChanged: (() -> Unit)? = null

    /** Loads the first page, or with [withOffset] the page after the items already there. */
    abstract fun loadData(withOffset: Boolean)

    protected fun publish(list: List<Item>) {
        items = list
        onChanged?.invoke()
    }
}

interface ItemsAdapter<Item> {
    fun setItems(items: List<Item>)
}
