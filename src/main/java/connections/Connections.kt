package connections

import me.ondoc.data.models.MedRecordType

/** Told when a record linked to the one shown is picked. */
interface RecordConnectionsCallbacks {
    fun openMedDataDetails(medicalDataId: Long, medicalRecordId: Long, medRecordType: MedRecordType)
}

interface RecordLinksView {
    fun openUrl(url: String)
}
