// Stand-in for the obfuscated io.realm.RealmResults: a live list over the in-memory store of f1_2.
package io.realm

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

class p1_2<T>(private val type: Class<*>? = null, private val query: () -> List<T>) : AbstractList<T>() {

    private val listeners = mutableListOf<s1_2<p1_2<T>>>()
    private var lastSeen: List<T> = emptyList()
    private var looper: Looper? = null

    override val size: Int get() = query().size

    override fun get(index: Int): T = query()[index]

    override fun iterator(): Iterator<T> = query().iterator()

    /** addChangeListener(listener) */
    fun n(listener: s1_2<p1_2<T>>) {
        if (listeners.isEmpty()) {
            lastSeen = query()
            looper = Looper.myLooper()
            synchronized(live) { live += WeakReference(this) }
        }
        listeners += listener
    }

    /** removeChangeListener(listener) */
    fun v(listener: s1_2<p1_2<T>>) {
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
        listeners.toList().forEach { it.b(this) }
    }

    companion object {
        private val live = mutableListOf<WeakReference<p1_2<*>>>()

        internal fun notifyChanged(touched: Set<Class<*>> = emptySet()) {
            val results = synchronized(live) {
                live.removeAll { it.get() == null }
                live.mapNotNull { it.get() }
            }
            results.forEach { it.fireIfChanged(touched) }
        }
    }
}
