/*
 * Builds an alert dialog whose title, message and button labels are string resource ids that
 * newInstance stores in its arguments, next to an id that is handed back on confirmation.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

interface ConfirmDialogListener {
    fun onDialogConfirmed(requestCode: Int)
}

/** Asks to confirm; the parent fragment hears the confirmation under the dialog's id. */
class ConfirmDialogFragment : DialogFragment() {

    /**
     * The texts are read from the arguments, so they survive recreation. Confirming calls the
     * parent fragment only when it implements ConfirmDialogListener, so a dialog shown directly
     * from an activity reports nothing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt(TITLE))
            .setMessage(args.getInt(MESSAGE))
            .setPositiveButton(args.getInt(POSITIVE)) { _, _ -> (parentFragment as? ConfirmDialogListener)?.onDialogConfirmed(args.getInt(ID)) }
            .setNegativeButton(args.getInt(NEGATIVE), null)
            .create()
    }

    companion object {
        private const val ID = "id"
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"

        /**
         * Every value except id is a resource id. The id is returned unchanged to the listener.
         */
        fun newInstance(id: Int, titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int) = ConfirmDialogFragment().apply {
            arguments = bundleOf(ID to id, TITLE to titleRes, MESSAGE to messageRes, POSITIVE to positiveRes, NEGATIVE to negativeRes)
        }
    }
}
