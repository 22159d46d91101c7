package ui

import me.ondoc.patient.R

object StringRes {
    const val created_by_specialist = R.string.created_by_specialist
    const val error_examination_invalid_link = R.string.error_examination_invalid_link
    const val file_download_started = R.string.file_download_started
    const val intent_chooser_title = R.string.intent_chooser_title
    const val med_record_source_clinic = R.string.med_record_source_clinic
    const val med_record_source_patient = R.string.med_record_source_patient
}
