package intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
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

/** For starts given no activity: starts from the current one; does nothing when none is held. */
inline fun <reified A : Activity> startFromCurrent(vararg extras: Pair<String, Any?>) {
    CurrentActivityHolder.current()?.startScreen<A>(*extras)
}

/** Launches through the launcher, so the result goes to its owner; the intent is built on [context] or the current activity. */
inline fun <reified A : Activity> ActivityResultLauncher<Intent>.launchScreen(
    vararg extras: Pair<String, Any?>,
    context: Context? = CurrentActivityHolder.current(),
) {
    context?.let { launch(ActivityLauncher.createIntent(it, A::class.java, *extras)) }
}

/** A screen showing its title and every extra it was started with, one "key: value" line each. */
abstract class ExtrasActivity(private val titleRes: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleRes)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(this).apply { setText(titleRes); textSize = 20f })
        val extras = intent.extras
        extras?.keySet()?.sorted()?.forEach { key ->
            @Suppress("DEPRECATION")
            val value = when (val v = extras.get(key)) {
                is LongArray -> v.contentToString()
                else -> v.toString()
            }
            list.addView(TextView(this).apply { text = "$key: $value" })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
