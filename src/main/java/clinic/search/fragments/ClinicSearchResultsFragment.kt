/*
 * Shows clinic search results and returns the chosen clinic to the caller. A clinic can come from
 * the profile action dialog, whose "select" goes to the presenter's results delegate. It can also
 * come from adding a new clinic in AddClinicActivity, whose returned Pair and Triple extras are
 * passed to onClinicPicked. onClinicPicked sets an OK result that carries the clinic and place,
 * then finishes. Whether the add-clinic button layout is used depends on an app setting read once
 * per fragment.
 */
package clinic.search.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import bundles.Bundles
import clinicaction.ClinicActionListener
import clinicaction.ClinicProfileActionDialogFragment
import clinicui.ClinicSearchIds
import com.google.android.gms.location.LocationServices
import config.AppConfig
import extensions.FragmentResultCodes
import extensions.FragmentResults
import filterui.FilterLayouts
import me.ondoc.patient.features.clinic.profile.ui.ClinicProfileActivity
import me.ondoc.patient.ui.screens.clinics.editing.AddClinicActivity
import me.ondoc.patient.ui.screens.clinics.select.SelectClinicActivity
import me.ondoc.patient.ui.screens.search.clinics.BaseClinicSearchFragment
import playservices.PlayServicesClient
import viewbinders.ViewBinders

class ClinicSearchResultsFragment : BaseClinicSearchFragment(), ClinicActionListener {

    companion object {

        /**
         * Ties AddClinicActivity's result back to onActivityResult; results with any other request
         * code go to the superclass.
         */
        private const val REQUEST_CODE_ADD_CLINIC = 1122

        /**
         * Reads the app settings on every access; the lazy property below caches the first value
         * for this fragment's lifetime.
         */
        private val fetchClinicAddingEnabled: Boolean get() = AppConfig.instance.settings().isClinicAddingEnabled

    }

    val clinicAddingEnabled: Boolean by lazy { fetchClinicAddingEnabled }
    /**
     * Uses the round filter layout that includes a new-clinic button when adding is enabled, and
     * the plain round layout otherwise.
     */
    override fun filterButtonLayout(): Int =
        if (clinicAddingEnabled)
            FilterLayouts.partial_filter_button_new_clinic_round
        else
            FilterLayouts.partial_filter_button_round

    override fun createPlayServicesClient(): PlayServicesClient {
        // The cast throws if the host activity is not a SelectClinicActivity.
        return PlayServicesClient(
            activity as SelectClinicActivity,
            this,
            LocationServices.API,
        )
    }

    /**
     * Nullable, so the add-clinic click listener is attached only when the inflated layout
     * provides this view.
     */
    val addClinicButton: View? by ViewBinders.bindOptionalView(this, ClinicSearchIds.fcsr_btn_add_clinic)

    override fun inflateFilterButton(parent: ViewGroup) {
        // Missing arguments or a missing flag count as not true, so default inflation is used;
        // only an explicit true inflates the plain round button and wires its click here.
        if (arguments?.getBoolean("extra::is_only_filter") != true)
            super.inflateFilterButton(parent)
        else {
            layoutInflater.inflate(FilterLayouts.partial_filter_button_round, parent, true)
            filterButton().setOnClickListener(this)
        }
        // Runs after either branch; the click itself is handled in onClick.
        addClinicButton?.setOnClickListener(this)
    }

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
        FragmentResults.finish(this)
    }

    override fun showClinicActions(clinicId: Long) {
        ClinicProfileActionDialogFragment.newInstance(clinicId).show(childFragmentManager, "profile_action_dialog")
    }

    override fun onClinicAction(profileId: Long, actionType: String) {
        if (actionType == "select") {
            presenter().clinicSearchResultsDelegate.onResultClinicSelected(profileId)
        } else if (actionType == "view") {
            ClinicProfileActivity.start(requireActivity(), profileId, false)
        }
    }

    override fun onClick(v: View) {
        // Only the add-clinic button is handled here; every other view falls through to the base
        // click handling.
        if (v.id == ClinicSearchIds.fcsr_btn_add_clinic) {
            AddClinicActivity.startForResult(
                requireActivity(),
                this,
                REQUEST_CODE_ADD_CLINIC,
            )
        } else super.onClick(v)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (requestCode == REQUEST_CODE_ADD_CLINIC) {
            // Cancelled results, or results without data, are dropped without a callback.
            if (resultCode == FragmentResultCodes.resultOk(this) && data != null) {
                // Unchecked casts: the extras must hold a Pair and a Triple under the same keys
                // that this fragment's own result uses.
                val clinic =
                    data.getSerializableExtra("extra::clinic_id") as Pair<Long, String>
                val address =
                    data.getSerializableExtra("extra::place") as Triple<Double?, Double?, String?>
                onClinicPicked(
                    clinic,
                    address,
                )
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

}
