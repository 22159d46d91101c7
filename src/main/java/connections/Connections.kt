/*
 * Two callback interfaces: one opens the details of a medical data entry in a record, the other
 * opens a URL.
 */
package connections

import me.ondoc.data.models.MedRecordType

interface RecordConnectionsCallbacks {
    fun openMedDataDetails(medicalDataId: Long, medicalRecordId: Long, medRecordType: MedRecordType)
}

interface RecordLinksView {
    fun openUrl(url: String)
}
