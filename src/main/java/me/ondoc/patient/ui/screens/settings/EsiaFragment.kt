package me.ondoc.patient.ui.screens.settings

import fragmenthost.BodyFragment
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination

/** Shows its title and the "source" argument it was opened with. */
class EsiaFragment : BodyFragment(R.string.screen_esia, { Destination.Esia(arguments?.getString("source")) })
