/*
 * Maps the invite-clinic-bonus destination to a screenOf its string, ignoring the destination.
 */
package clinicbonus

import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import screens.screenOf

object InviteClinicBonusState {
    fun from(destination: Destination.InviteClinicBonus) = screenOf(R.string.screen_invite_clinic_bonus)
}
