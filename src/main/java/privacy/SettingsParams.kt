/*
 * Builds titled screens for doctor access rights and the privacy policy; neither passes a
 * destination, so their bodies are empty.
 */
package privacy

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object DoctorAccessRightsSettingsParams {
    fun create(destination: Destination.DoctorAccessRightsSettings) = screenOf(R.string.screen_doctor_access_rights)
}

object PrivacyPolicyParams {
    fun create() = screenOf(R.string.screen_privacy)
}
