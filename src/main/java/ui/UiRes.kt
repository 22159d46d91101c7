/*
 * Gathers ids from the app's R under short objects for dimensions, drawables and strings.
 * FormatHelper sets an activity's action-bar subtitle from a string resource.
 */
package ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import me.ondoc.patient.R

object DimenRes {
    const val margin_default = R.dimen.margin_default
    const val margin_quarter = R.dimen.margin_quarter
}

object DrawableRes {
    const val uikit_ic_abstract_person = R.drawable.uikit_ic_abstract_person
    const val uikit_profile_female = R.drawable.uikit_profile_female
    const val uikit_profile_male = R.drawable.uikit_profile_male
}

object StringRes {
    const val created_by_specialist = R.string.created_by_specialist
    const val error_examination_invalid_link = R.string.error_examination_invalid_link
    const val file_download_started = R.string.file_download_started
    const val intent_chooser_title = R.string.intent_chooser_title
    const val med_record_source_clinic = R.string.med_record_source_clinic
    const val med_record_source_patient = R.string.med_record_source_patient
}

/**
 * Works only when the given context is an AppCompatActivity with a support action bar; for any
 * other context the call does nothing.
 */
class FormatHelper(private val context: Context) {
    /** Shows the string [description] as the action bar's subtitle; null clears it. */
    fun setDescription(description: Int?) {
        (context as? AppCompatActivity)?.supportActionBar?.subtitle = description?.let(context::getString)
    }
}
