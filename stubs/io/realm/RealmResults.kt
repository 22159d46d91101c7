// Stand-in for io.realm.RealmResults: a live list over the in-memory store of Realm.
package io.realm

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

class RealmResults<T>(private val type: Class<*>? = null, private val query: () -> List<T>) : AbstractList<T>() {

    private val listeners = mutableListOf<RealmChangeListener<RealmResults<T>>>()
    private var lastSeen: List<T> = emptyList()
    private var looper: Looper? = null

    override val size: Int get() = query().size

    override fun get(index: Int): T = query()[index]

    override fun iterator(): Iterator<T> = query().iterator()

    /**
     * Unlike Realm, which throws when a listener is added on a thread without a looper, this stub
     * accepts it and then calls it on whichever thread commits.
     */
    fun addChangeListener(listener: RealmChangeListener<RealmResults<T>>) {
        if (listeners.isEmpty()) {
            lastSeen = query()
            looper = Looper.myLooper()
            synchronized(live) { live += WeakReference(this) }
        }
        listeners += listener
    }

    fun removeChangeListener(listener: RealmChangeListener<RealmResults<T>>) {
        listeners -= listener
        if (listeners.isEmpty()) synchronized(live) { live.removeAll { it.get() === this } }
    }

    /** Like Realm, tells the listeners on the looper thread that added them. */
    private fun fireIfChanged(touched: Set<Class<*>>) {
        val target = looper
        if (target != null && target != Looper.myLooper()) {
            Handler(target).post { fireIfChanged(touched) }
            return
        }
        val now = query()
        if (now == lastSeen && type !in touched) return
        lastSeen = now
        listeners.toList().forEach { it.onChange(this) }
    }

    companion object {
        private val live = mutableListOf<WeakReference<RealmResults<*>>>()

        internal fun notifyChanged(touched: Set<Class<*>> = emptySet()) {
            val results = synchronized(live) {
                live.removeAll { it.get() == null }
                live.mapNotNull { it.get() }
            }
            results.forEach { it.fireIfChanged(touched) }
        }
    }
}
