/*
 * Callbacks keyed by clinic id for selecting, calling a phone number, removing, toggling favorite
 * and dismissing a clinic.
 */
package clinic.feed

interface ClinicActions {
  fun onClinicSelected(clinicId: Long)

  fun onClinicCall(clinicId: Long, phone: String)

  fun onClinicRemoved(clinicId: Long)

  fun onClinicFavoriteToggled(clinicId: Long)

  fun onClinicDismissed(clinicId: Long)
}
