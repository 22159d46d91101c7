/*
 * One ExtrasActivity flow with three entry points, all carrying "clinicId". start and settings
 * open it from an activity with a share access id, and settings adds a name. create goes through
 * startFromCurrent with contact details, plus an optional email and mode, instead of an id.
 */
package me.ondoc.patient.ui.screens.settings.privacy.clinics.access

import android.app.Activity
import intents.*

class ClinicShareAccessFlowActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, clinicId: Long, shareAccessId: Long) =
            activity.startScreen<ClinicShareAccessFlowActivity>("clinicId" to clinicId, "shareAccessId" to shareAccessId)

        fun create(
            clinicId: Long, name: String, phone: String, email: String?, mode: String?,
        ) = startFromCurrent<ClinicShareAccessFlowActivity>(
            "clinicId" to clinicId, "name" to name, "phone" to phone, "email" to email, "mode" to mode,
        )

        fun settings(activity: Activity, clinicId: Long, shareAccessId: Long, name: String) =
            activity.startScreen<ClinicShareAccessFlowActivity>("clinicId" to clinicId, "shareAccessId" to shareAccessId, "name" to name)
    }
}
