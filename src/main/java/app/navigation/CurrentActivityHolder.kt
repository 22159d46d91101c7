package app.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.koin.core.context.GlobalContext

/** Holds the activity in front, kept up to date by the application's activity lifecycle. */
class CurrentActivityHolder {
    var currentActivity: Activity? = null
        private set
    private var initialized = false

    fun isInitialized(): Boolean = initialized

    fun init(application: Application) {
        if (initialized) return
        initialized = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { currentActivity = activity }
            override fun onActivityStarted(activity: Activity) { currentActivity = activity }
            override fun onActivityResumed(activity: Activity) { currentActivity = activity }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    companion object {
        /** The activity held by the app's holder (Koin single), for code that is given none. */
        fun current(): Activity? = GlobalContext.get().get<CurrentActivityHolder>().currentActivity
    }
}
