// Stand-in for io.realm.RealmChangeListener: told when live results change.
package io.realm

interface RealmChangeListener<T> {
    fun onChange(model: T)
}
