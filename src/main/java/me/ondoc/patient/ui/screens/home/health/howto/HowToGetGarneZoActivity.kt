package me.ondoc.patient.ui.screens.home.health.howto

import intents.*
import me.ondoc.patient.R

class HowToGetGarneZoActivity : ExtrasActivity(R.string.nav_how_to_get_garnezo)
