package me.ondoc.patient.ui.screens.home.health.howto

import intents.*

class HowToGetGarneZoActivity : ExtrasActivity()
