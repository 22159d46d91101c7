// Stand-in for the obfuscated io.realm.Realm (real Realm needs Android-only native code): one in-memory
// object store shared by every instance, with transactions and live results whose listeners fire on commit.
package io.realm

import java.io.Closeable

class f1_2 private constructor() : Closeable {

    private var inTransaction = false
    private var snapshot: Map<Class<*>, LinkedHashMap<Any, Any>>? = null
    private val touched = mutableSetOf<Class<*>>()

    fun beginTransaction() {
        check(!inTransaction) { "The Realm is already in a write transaction" }
        synchronized(store) { snapshot = store.mapValues { LinkedHashMap(it.value) } }
        inTransaction = true
    }

    /** commitTransaction(): keeps the writes and tells the live results that changed. */
    fun e() {
        check(inTransaction) { "Not in a write transaction" }
        inTransaction = false
        snapshot = null
        val written = touched.toSet()
        touched.clear()
        p1_2.notifyChanged(written)
    }

    /** isInTransaction() */
    fun u(): Boolean = inTransaction

    /** cancelTransaction(): puts back what the store held when the transaction began. */
    fun a() {
        check(inTransaction) { "Not in a write transaction" }
        synchronized(store) {
            store.clear()
            snapshot?.forEach { (cls, rows) -> store[cls] = rows }
        }
        inTransaction = false
        snapshot = null
        touched.clear()
    }

    fun executeTransaction(block: (f1_2) -> Unit) {
        beginTransaction()
        try {
            block(this)
            e()
        } catch (t: Throwable) {
            if (u()) a()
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
    fun <T : Any> where(cls: Class<T>, predicate: (T) -> Boolean = { true }): p1_2<T> =
        p1_2(cls) { findAll(cls).filter(predicate) }

    fun <T> copyFromRealm(results: Iterable<T>): List<T> = results.toList()

    override fun close() {
        if (inTransaction) a()
    }

    private fun checkWrite() = check(inTransaction) { "Cannot modify managed objects outside of a write transaction" }

    private fun keyOf(obj: Any): Any =
        runCatching { obj.javaClass.getMethod("getId").invoke(obj) }.getOrNull() ?: System.identityHashCode(obj)

    companion object {
        private val store = LinkedHashMap<Class<*>, LinkedHashMap<Any, Any>>()

        /** getDefaultInstance() */
        @JvmStatic
        fun b(): f1_2 = f1_2()

        /** An instance made on first use. */
        @JvmStatic
        fun c(): Lazy<f1_2> = lazy { b() }

        /** Empties the store (a fresh install). */
        @JvmStatic
        fun deleteAll() {
            synchronized(store) { store.clear() }
            p1_2.notifyChanged()
        }
    }
}
