/*
 * Wraps a private SharedPreferences file; each put writes asynchronously with apply, and a missing
 * string reads back as null.
 */
package prefs

import android.content.Context

class Chest(context: Context) {
    private val prefs = context.getSharedPreferences("prefs_chest", Context.MODE_PRIVATE)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getString(key: String): String? = prefs.getString(key, null)
}
