package pickers

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** Lists items with the selected one marked; a tap closes it with the fragment result [REQUEST_KEY] ([KEY_SELECTED]: the index). */
class PickerDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setSingleChoiceItems(requireArguments().getStringArray("items"), requireArguments().getInt(KEY_SELECTED)) { _, which ->
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(KEY_SELECTED to which))
            dismiss()
        }
        .create()

    companion object {
        const val REQUEST_KEY = "picker_dialog"
        const val KEY_SELECTED = "selected"

        fun create(items: List<String>, selected: Int) =
            PickerDialog().apply { arguments = bundleOf("items" to items.toTypedArray(), KEY_SELECTED to selected) }
    }
}
