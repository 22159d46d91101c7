/*
 * Lists the attachment sources in a dialog by their titles. Tapping one tells the parent fragment
 * which source was chosen, but only if that fragment implements AttachmentSourceListener;
 * otherwise the tap does nothing.
 */
package attachmentsource

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import me.ondoc.patient.R

enum class AttachmentSource(val titleRes: Int) {
    PHOTO(R.string.chat_attachment_photo),
    FILES(R.string.chat_attachment_file),
}

interface AttachmentSourceListener {
    fun onAttachmentSourceSelected(source: AttachmentSource)
}

class AttachmentSourceDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same values() array turns the tapped index back into a source, so list order and
        // index always agree.
        val sources = AttachmentSource.values()
        return AlertDialog.Builder(requireContext())
            .setItems(sources.map { getString(it.titleRes) }.toTypedArray()) { _, which ->
                (parentFragment as? AttachmentSourceListener)?.onAttachmentSourceSelected(sources[which])
            }
            .create()
    }
}
