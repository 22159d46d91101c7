/*
 * Callbacks keyed by doctor id for selecting or removing a doctor.
 */
package clinic.feed

interface DoctorActions {
  fun onDoctorSelected(doctorId: Long)

  fun onDoctorRemoved(doctorId: Long)
}
