package garnezo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import io.realm.f1_2
import me.ondoc.data.models.DigitalSignatureModel
import me.ondoc.patient.R

interface SignatureActionsCallbacks {
    fun onDocumentClick(documentId: Long)

    fun onDigitalSignatureClick(digitalSignatureId: Long)
}

/** What to do with a digital signature: open the signed document (when it has one) or check the signature. */
class SignatureActionsDialog : DialogFragment() {
    private var callbacks: SignatureActionsCallbacks? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val signatureId = requireArguments().getLong(ARG_ID)
        val documentId = f1_2.b().use { realm ->
            realm.findFirst(DigitalSignatureModel::class.java) { it.id == signatureId }?.documentId
        }
        val actions = listOfNotNull(
            documentId?.let { id -> R.string.signature_open_document to { callbacks?.onDocumentClick(id) } },
            R.string.signature_check to { callbacks?.onDigitalSignatureClick(signatureId) },
        )
        return AlertDialog.Builder(requireContext())
            .setItems(actions.map { getString(it.first) }.toTypedArray()) { _, which -> actions[which].second() }
            .create()
    }

    companion object {
        private const val ARG_ID = "digital_signature_id"

        fun newInstance(digitalSignatureId: Long, callbacks: SignatureActionsCallbacks) = SignatureActionsDialog().apply {
            arguments = bundleOf(ARG_ID to digitalSignatureId)
            this.callbacks = callbacks
        }
    }
}
