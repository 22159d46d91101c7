package storage

import android.content.SharedPreferences

/** Small values kept across launches (the signed-in user). */
class Chest(private val prefs: SharedPreferences) {
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun clear() = prefs.edit().clear().apply()
}
