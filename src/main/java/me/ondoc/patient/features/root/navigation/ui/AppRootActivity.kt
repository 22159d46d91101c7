package me.ondoc.patient.features.root.navigation.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.remember
import app.navigation.composables.DestinationHost
import base.BaseFragment
import bottomsheet.BottomSheetState
import me.ondoc.patient.core.navigation.Destination
import navigator.DestinationIntents

/** The launcher: renders the destination it was started with, the app root when none. */
class AppRootActivity : AppCompatActivity(), BaseFragment.HostScreen {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide() // the screens draw their own top bar; a hosted fragment's scaffold shows this one
        val destination = DestinationIntents.destinationOf(intent) ?: Destination.AppRoot
        setContent { MaterialTheme { DestinationHost.Render(destination, remember { BottomSheetState() }) } }
    }

    override fun onSupportNavigateUp() = true.also { onBackPressedDispatcher.onBackPressed() }

    /** Loads a hosted fragment's screen again: it makes its views anew and starts again. */
    override fun reload() = supportFragmentManager.fragments.forEach {
        supportFragmentManager.beginTransaction().detach(it).commit()
        supportFragmentManager.beginTransaction().attach(it).commit()
    }

    companion object {
        private fun intent(activity: Activity, destination: Destination) =
            DestinationIntents.intentFor(Intent(activity, AppRootActivity::class.java), destination)

        fun start(activity: Activity, destination: Destination) = activity.startActivity(intent(activity, destination))

        /** Starts the root on a fresh task, finishing every activity of the current one. */
        fun startClearTask(activity: Activity, destination: Destination) = activity.startActivity(
            intent(activity, destination).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
