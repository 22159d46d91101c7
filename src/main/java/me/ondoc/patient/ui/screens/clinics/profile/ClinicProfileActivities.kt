package me.ondoc.patient.ui.screens.clinics.profile

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import intents.*
import me.ondoc.patient.R

class CallbackLaterActivity : ExtrasActivity(R.string.nav_callback_later) {
    companion object {
        fun start(launcher: ActivityResultLauncher<Intent>, clinicId: Long, phone: String?) =
            launcher.launchScreen<CallbackLaterActivity>("clinicId" to clinicId, "phone" to phone)
    }
}

class ClinicAffiliatesMapActivity : ExtrasActivity(R.string.nav_clinic_affiliates_map) {
    companion object {
        fun start(activity: Activity, clinicId: Long) = activity.startScreen<ClinicAffiliatesMapActivity>("clinicId" to clinicId)
    }
}

class ClinicDirectionsSearchActivity : ExtrasActivity(R.string.nav_clinic_directions_search) {
    companion object {
        fun start(activity: Activity, clinicId: Long, serviceId: Long?) =
            activity.startScreen<ClinicDirectionsSearchActivity>("clinicId" to clinicId, "serviceId" to serviceId)
    }
}

class ClinicPriceListActivity : ExtrasActivity(R.string.nav_clinic_price_list) {
    companion object {
        fun start(activity: Activity, clinicId: Long) = activity.startScreen<ClinicPriceListActivity>("clinicId" to clinicId)
    }
}
