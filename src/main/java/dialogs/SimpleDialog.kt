/*
 * Builds a framework AlertDialog on each creation. The OK button has no listener, so pressing it
 * only dismisses the dialog.
 */
package dialogs

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import common.CommonStrings
import me.ondoc.patient.R

/** The app's name and an OK button. */
class SimpleDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        AlertDialog.Builder(requireContext()).setTitle(CommonStrings.app_name).setPositiveButton(R.string.ok, null).create()
}
