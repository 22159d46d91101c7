/*
 * Tracks the front activity through lifecycle callbacks that init registers with the application.
 * Created and resumed activities become current. A destroyed activity clears the field only if it
 * is still the current one, so finishing an older activity keeps the newer reference.
 */
package app.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.koin.core.context.GlobalContext

/** Holds the activity in front, kept current by the application's activity lifecycle. */
class CurrentActivityHolder : Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null
        private set
    private var initialized = false

    fun isInitialized() = initialized

    fun init(application: Application) {
        // Registers only on the first call, so the callbacks never fire twice.
        if (!initialized) application.registerActivityLifecycleCallbacks(this)
        initialized = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { currentActivity = activity }
    override fun onActivityResumed(activity: Activity) { currentActivity = activity }
    override fun onActivityDestroyed(activity: Activity) { if (currentActivity === activity) currentActivity = null }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * current looks the holder up in Koin's global context, so Koin must be started with a
     * CurrentActivityHolder definition.
     */
    companion object {
        /** The app's holder's activity, for code given none. */
        fun current(): Activity? = GlobalContext.get().get<CurrentActivityHolder>().currentActivity
    }
}
