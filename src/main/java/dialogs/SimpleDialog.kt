package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import common.CommonStrings
import me.ondoc.patient.R

/** A plain dialog: the app's name and an OK button that closes it. */
class SimpleDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(CommonStrings.app_name)
            .setPositiveButton(R.string.ok, null)
            .create()
}
