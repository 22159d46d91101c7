package pickers

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Lists items with the selected one marked. A tap sends the tapped index as the fragment result
 * [REQUEST_KEY] ([KEY_SELECTED]) to the fragment manager showing the dialog, and closes it.
 */
class PickerDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val items = args.getStringArrayList(KEY_ITEMS).orEmpty().toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(items, args.getInt(KEY_SELECTED)) { _, which ->
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(KEY_SELECTED to which))
                dismiss()
            }
            .create()
    }

    companion object {
        const val REQUEST_KEY = "picker_dialog"
        const val KEY_SELECTED = "selected"
        private const val KEY_ITEMS = "items"

        fun create(items: List<String>, selected: Int) = PickerDialog().apply {
            arguments = bundleOf(KEY_ITEMS to ArrayList(items), KEY_SELECTED to selected)
        }
    }
}
