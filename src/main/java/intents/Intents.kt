package intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.navigation.CurrentActivityHolder

/** Builds and starts explicit activity intents; [extras] become the intent's extras. */
object ActivityLauncher {
    fun createIntent(context: Context, activityClass: Class<out Activity>, vararg extras: Pair<String, Any?>): Intent =
        Intent(context, activityClass).putExtras(bundleOf(*extras))

    fun start(context: Context, activityClass: Class<out Activity>, vararg extras: Pair<String, Any?>) =
        context.startActivity(createIntent(context, activityClass, *extras))
}

inline fun <reified A : Activity> Context.startScreen(vararg extras: Pair<String, Any?>) =
    ActivityLauncher.start(this, A::class.java, *extras)

/** For starts given no activity: starts from the held one, if any. */
inline fun <reified A : Activity> startFromCurrent(vararg extras: Pair<String, Any?>) {
    CurrentActivityHolder.current()?.startScreen<A>(*extras)
}

/** Launches through the launcher, so the result goes to its owner. */
inline fun <reified A : Activity> ActivityResultLauncher<Intent>.launchScreen(
    vararg extras: Pair<String, Any?>,
    context: Context? = CurrentActivityHolder.current(),
) {
    context?.let { launch(ActivityLauncher.createIntent(it, A::class.java, *extras)) }
}

/** A screen titled by its class name (DoctorProfileActivity: "Doctor Profile") listing its extras, one "key: value" line each. */
abstract class ExtrasActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = javaClass.simpleName.removeSuffix("Activity").replace(Regex("(?<=[a-z])(?=[A-Z])"), " ")
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val extras = intent.extras ?: Bundle()
        for (key in extras.keySet().sorted()) {
            @Suppress("DEPRECATION")
            val value = extras.get(key).let { if (it is LongArray) it.contentToString() else it }
            list.addView(TextView(this).apply { text = "$key: $value" })
        }
        setContentView(list)
    }
}
