/*
 * Screen view that also acts as a medical-data details and appointment view, so every implementer
 * must expose the appointment and details delegates those two views require.
 */
package garnezo

import meddata.GoToMedDataDetailsDelegate
import meddata.MedDataAppointmentDelegate
import meddata.MedDataAppointmentView
import meddata.MedDataDetailsView
import screens.ScreenState
import screens.ScreenView

interface GarneZoView<V : ScreenState> : ScreenView<V>, MedDataDetailsView, MedDataAppointmentView {
    override val medDataAppointmentDelegate: MedDataAppointmentDelegate
    override val goToMedDataDetailsDelegate: GoToMedDataDetailsDelegate
}
