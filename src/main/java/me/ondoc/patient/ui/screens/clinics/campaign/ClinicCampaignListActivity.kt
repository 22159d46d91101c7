/*
 * An ExtrasActivity screen for one clinic; start passes the clinic id under "clinicId".
 */
package me.ondoc.patient.ui.screens.clinics.campaign

import android.app.Activity
import intents.*

class ClinicCampaignListActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, clinicId: Long) = activity.startScreen<ClinicCampaignListActivity>("clinicId" to clinicId)
    }
}
