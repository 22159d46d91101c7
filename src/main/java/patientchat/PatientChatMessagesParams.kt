/*
 * Maps the patient chat messages destination to screenOf with its screen string resource.
 */
package patientchat

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object PatientChatMessagesParams {
    fun create(destination: Destination.PatientChatMessages) = screenOf(R.string.screen_patient_chat_messages)
}
