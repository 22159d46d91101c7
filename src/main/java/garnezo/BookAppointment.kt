/*
 * Event carrying a medical record ID and argument map that starts appointment booking.
 */
package garnezo

import java.util.HashMap

class BookAppointment(
        val medicalRecordId: Long,
        val args: HashMap<String, Any?>
) : GarneZoViewModel.Event
