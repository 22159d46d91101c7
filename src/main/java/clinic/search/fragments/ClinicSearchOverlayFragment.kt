/*
 * Handles choices made on the clinic search overlay. A picked clinic is stored as an OK result
 * bundle holding the clinic pair and place triple, and the fragment then finishes. Asking for a
 * clinic's actions opens a profile action dialog. Its "select" answer goes to the presenter's
 * overlay delegate, and its "view" answer opens the clinic profile screen.
 */
package clinic.search.fragments

import bundles.Bundles
import clinicaction.ClinicActionListener
import clinicaction.ClinicProfileActionDialogFragment
import extensions.FragmentResultCodes
import extensions.FragmentResults
import me.ondoc.patient.features.clinic.profile.ui.ClinicProfileActivity
import searchoverlay.SearchOverlayFragment

class ClinicSearchOverlayFragment : SearchOverlayFragment(), ClinicActionListener {

    override fun onClinicPicked(
        clinic: Pair<Long, String>,
        address: Triple<Double?, Double?, String?>,
    ) {
        FragmentResults.setResult(
            this,
            FragmentResultCodes.resultOk(this),
            Bundles.bundleOf(
                "extra::clinic_id" to clinic,
                "extra::place" to address,
            )
        )
        // The result is set before finishing so that it is already in place when the fragment
        // closes.
        FragmentResults.finish(this)
    }

    override fun showClinicActions(clinicId: Long) {
        ClinicProfileActionDialogFragment.newInstance(clinicId).show(childFragmentManager, "profile_action_dialog")
    }

    override fun onClinicAction(profileId: Long, actionType: String) {
        // Any action type other than "select" or "view" is ignored.
        if (actionType == "select") {
            presenter().clinicSearchOverlayDelegate.onClinicSelected(profileId)
        } else if (actionType == "view") {
            ClinicProfileActivity.start(requireActivity(), profileId, false)
        }
    }
}
