/*
 * A message-only confirmation dialog. Its texts are string resource ids that newInstance stores in
 * its arguments.
 */
package dialogs

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

interface DialogResultListener {
    fun onDialogPositiveClick(requestCode: Int)
}

/** A yes/no question; "yes" reports its request code to the parent fragment, or else the activity. */
class ConfirmationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?) = requireArguments().let { args ->
        AlertDialog.Builder(requireContext())
            .setMessage(args.getInt("message"))
            .setPositiveButton(args.getInt("yes")) { _, _ ->
                ((parentFragment ?: activity) as? DialogResultListener)?.onDialogPositiveClick(args.getInt("requestCode"))
            }
            .setNegativeButton(args.getInt("no"), null)
            .create()
    }

    companion object {
        fun newInstance(requestCode: Int, message: Int, yes: Int, no: Int) = ConfirmationDialog().apply {
            arguments = bundleOf("requestCode" to requestCode, "message" to message, "yes" to yes, "no" to no)
        }
    }
}
