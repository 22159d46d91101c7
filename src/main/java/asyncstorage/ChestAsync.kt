package asyncstorage

import android.content.SharedPreferences
import io.reactivex.Flowable

/** Values kept across launches, written when the returned Flowable is subscribed to. */
class ChestAsync(private val prefs: SharedPreferences) {
    fun putString(key: String, value: String): Flowable<Unit> = Flowable.fromCallable { prefs.edit().putString(key, value).commit(); Unit }

    fun getString(key: String): String? = prefs.getString(key, null)

    fun clear(): Flowable<Unit> = Flowable.fromCallable { prefs.edit().clear().commit(); Unit }
}
