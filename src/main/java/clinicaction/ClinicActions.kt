/*
 * Declares the clinic action callbacks and a dialog that lists R.array.clinic_actions for one
 * clinic. The tapped index picks "select" or "view" from ACTIONS, which must stay in the same
 * order as the array. The chosen action and the clinic id go to the parent fragment.
 */
package clinicaction

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import me.ondoc.patient.R

interface ClinicActionListener {
    fun onClinicPicked(clinic: Pair<Long, String>, address: Triple<Double?, Double?, String?>)

    fun showClinicActions(clinicId: Long)

    fun onClinicAction(profileId: Long, actionType: String)
}

/** Offers "select" and "view" for one clinic; the parent fragment (a ClinicActionListener) gets the choice. */
class ClinicProfileActionDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reads 0 when the argument is missing; newInstance always sets it.
        val clinicId = requireArguments().getLong(ARG_CLINIC_ID)
        return AlertDialog.Builder(requireContext())
            .setItems(R.array.clinic_actions) { _, which ->
                (parentFragment as ClinicActionListener).onClinicAction(clinicId, ACTIONS[which])
            }
            .create()
    }

    companion object {
        private const val ARG_CLINIC_ID = "extra::clinic_id"
        private val ACTIONS = arrayOf("select", "view")

        fun newInstance(clinicId: Long) = ClinicProfileActionDialogFragment().apply {
            arguments = Bundle().apply { putLong(ARG_CLINIC_ID, clinicId) }
        }
    }
}
