// Stand-in for the obfuscated io.realm.RealmChangeListener: told when live results change.
package io.realm

interface s1_2<T> {
    /** onChange(t) */
    fun b(model: T)
}
