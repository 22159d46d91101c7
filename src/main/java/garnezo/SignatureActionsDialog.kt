/*
 * Shows an action dialog for one digital signature. The check button is always present, and the
 * open-document button appears only when the stored signature has a documentId. newInstance puts
 * the signature id into the fragment arguments under "id" and sets the callbacks on the instance,
 * and each button press is handed to those callbacks.
 */
package garnezo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import io.realm.Realm
import me.ondoc.data.models.DigitalSignatureModel
import me.ondoc.patient.R

interface SignatureActionsCallbacks {
    fun onDocumentClick(documentId: Long)

    fun onDigitalSignatureClick(digitalSignatureId: Long)
}

class SignatureActionsDialog : DialogFragment() {
    private var callbacks: SignatureActionsCallbacks? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val id = requireArguments().getLong("id")
        // Reads from the default Realm. If no signature with this id is stored, or it has no
        // documentId, the result is null and the neutral button is not added.
        val documentId = Realm.getDefaultInstance().findFirst(DigitalSignatureModel::class.java) { it.id == id }?.documentId
        return AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.signature_check) { _, _ -> callbacks?.onDigitalSignatureClick(id) }
            .apply { if (documentId != null) setNeutralButton(R.string.signature_open_document) { _, _ -> callbacks?.onDocumentClick(documentId) } }
            .create()
    }

    companion object {
        fun newInstance(digitalSignatureId: Long, callbacks: SignatureActionsCallbacks) = SignatureActionsDialog().apply {
            arguments = bundleOf("id" to digitalSignatureId)
            this.callbacks = callbacks
        }
    }
}
