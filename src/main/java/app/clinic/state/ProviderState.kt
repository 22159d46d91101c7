/*
 * Sealed set of three provider cases, clinic with logo, doctor with specializations, or hidden, so
 * a when over them needs no else branch.
 */
package app.clinic.state

import clinics.ClinicModels.Logos.ClinicWithLogo
import doctors.DoctorModels.Specializations.DoctorWithSpecializationsState

sealed class ProviderState {

    data class Clinic(val clinicWithLogo: ClinicWithLogo) : ProviderState()

    data class Doctor(val doctorWithSpecializationsState: DoctorWithSpecializationsState) : ProviderState()

    /**
     * Holds no data, so one shared instance serves every use.
     */
    data object Hidden : ProviderState()
}
