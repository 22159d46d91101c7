// Stand-in for io.realm.Realm (real Realm needs Android-only native code): one in-memory
// object store shared by every instance, with transactions and live results whose listeners fire on commit.
package io.realm

import java.io.Closeable

class Realm private constructor() : Closeable {

    private var inTransaction = false
    private var snapshot: Map<Class<*>, LinkedHashMap<Any, Any>>? = null
    private val touched = mutableSetOf<Class<*>>()

    fun beginTransaction() {
        check(!inTransaction) { "The Realm is already in a write transaction" }
        synchronized(store) { snapshot = store.mapValues { LinkedHashMap(it.value) } }
        inTransaction = true
    }

    /** Keeps the writes and tells the live results that changed. */
    fun commitTransaction() {
        check(inTransaction) { "Not in a write transaction" }
        inTransaction = false
        snapshot = null
        val written = touched.toSet()
        touched.clear()
        RealmResults.notifyChanged(written)
    }

    fun isInTransaction(): Boolean = inTransaction

    /** Puts back what the store held when the transaction began. */
    fun cancelTransaction() {
        check(inTransaction) { "Not in a write transaction" }
        synchronized(store) {
            store.clear()
            snapshot?.forEach { (cls, rows) -> store[cls] = rows }
        }
        inTransaction = false
        snapshot = null
        touched.clear()
    }

    fun executeTransaction(block: (Realm) -> Unit) {
        beginTransaction()
        try {
            block(this)
            commitTransaction()
        } catch (t: Throwable) {
            if (isInTransaction()) cancelTransaction()
            throw t
        }
    }

    /** Stores [obj] under its id (getId()), replacing what was there. */
    fun insertOrUpdate(obj: Any) {
        checkWrite()
        touched += obj.javaClass
        synchronized(store) { store.getOrPut(obj.javaClass) { LinkedHashMap() }[keyOf(obj)] = obj }
    }

    fun insertOrUpdate(objects: Collection<Any>) = objects.forEach { insertOrUpdate(it) }

    fun <T : Any> delete(cls: Class<T>, predicate: (T) -> Boolean) {
        checkWrite()
        touched += cls
        synchronized(store) { store[cls]?.values?.removeAll { @Suppress("UNCHECKED_CAST") predicate(it as T) } }
    }

    fun <T : Any> findAll(cls: Class<T>): List<T> =
        @Suppress("UNCHECKED_CAST")
        synchronized(store) { store[cls]?.values?.toList() as List<T>? ?: emptyList() }

    fun <T : Any> findFirst(cls: Class<T>, predicate: (T) -> Boolean): T? = findAll(cls).firstOrNull(predicate)

    /** A live query: it reads the store again on every access. */
    fun <T : Any> where(cls: Class<T>, predicate: (T) -> Boolean = { true }): RealmResults<T> =
        RealmResults(cls) { findAll(cls).filter(predicate) }

    fun <T> copyFromRealm(results: Iterable<T>): List<T> = results.toList()

    override fun close() {
        if (inTransaction) cancelTransaction()
    }

    private fun checkWrite() = check(inTransaction) { "Cannot modify managed objects outside of a write transaction" }

    private fun keyOf(obj: Any): Any =
        runCatching { obj.javaClass.getMethod("getId").invoke(obj) }.getOrNull() ?: System.identityHashCode(obj)

    companion object {
        private val store = LinkedHashMap<Class<*>, LinkedHashMap<Any, Any>>()

        @JvmStatic
        fun getDefaultInstance(): Realm = Realm()

        /** Empties the store (a fresh install). */
        @JvmStatic
        fun deleteAll() {
            synchronized(store) { store.clear() }
            RealmResults.notifyChanged()
        }
    }
}
