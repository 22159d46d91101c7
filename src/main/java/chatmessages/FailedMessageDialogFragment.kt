package chatmessages

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import me.ondoc.patient.R

interface FailedMessageDialogListener {
    fun resendMessage(messageHash: String)
    fun deleteMessage(messageHash: String)
}

class FailedMessageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hash = requireArguments().getString(HASH).orEmpty()
        val listener = parentFragment as? FailedMessageDialogListener
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.chat_failed_title)
            .setItems(arrayOf(getString(R.string.chat_resend), getString(R.string.chat_delete))) { _, which ->
                if (which == 0) listener?.resendMessage(hash) else listener?.deleteMessage(hash)
            }
            .create()
    }

    companion object {
        private const val HASH = "message_hash"

        fun newInstance(messageHash: String) = FailedMessageDialogFragment().apply { arguments = bundleOf(HASH to messageHash) }
    }
}
