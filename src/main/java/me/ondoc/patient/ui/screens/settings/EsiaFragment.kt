package me.ondoc.patient.ui.screens.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import me.ondoc.patient.R
import screens.ScreenBody

/** Shows its title and the "source" argument it was opened with. */
class EsiaFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            setContent { ScreenBody(R.string.screen_esia, mapOf("source" to arguments?.getString("source"))) }
        }
}
