package me.ondoc.patient.ui.screens.clinics.campaign

import android.app.Activity
import intents.*
import me.ondoc.patient.R

class ClinicCampaignListActivity : ExtrasActivity(R.string.nav_clinic_campaign_list) {
    companion object {
        fun start(activity: Activity, clinicId: Long) = activity.startScreen<ClinicCampaignListActivity>("clinicId" to clinicId)
    }
}
