/*
 * Adds a sort choice to SearchOverlayFragment. Subclasses supply the filter button's layout and a
 * PlayServicesClient. The button opens a two-item dialog, and order, overriding the parent's,
 * sorts the clinics it is given. Both a dialog choice and every location update call showFound, so
 * the list is re-sorted at once.
 */
package me.ondoc.patient.ui.screens.search.clinics

import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.location.invalidLocation
import app.location.toLocation
import androidx.appcompat.app.AlertDialog
import clinicui.ClinicSearchIds
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.model.LatLng
import me.ondoc.data.models.ClinicModel
import me.ondoc.patient.R
import playservices.PlayServicesClient
import searchoverlay.SearchOverlayFragment

/** Clinic search results; the filter button orders them by name or, once the user's location is known, nearest first. */
abstract class BaseClinicSearchFragment : SearchOverlayFragment(), View.OnClickListener, LocationListener {
    /**
     * Set in onCreate, so reading it earlier throws; only this class assigns it.
     */
    lateinit var playServicesClient: PlayServicesClient
        private set
    /** The placeholder until the first update: no real position is known yet. */
    private var location: Location = invalidLocation.value
    private var nearestFirst = false

    abstract fun filterButtonLayout(): Int

    abstract fun createPlayServicesClient(): PlayServicesClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playServicesClient = createPlayServicesClient()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = inflateFilterButton(queryBar)

    open fun inflateFilterButton(parent: ViewGroup) {
        layoutInflater.inflate(filterButtonLayout(), parent, true)
        filterButton().setOnClickListener(this)
    }

    /**
     * Looked up in the view on each call; throws before the view exists.
     */
    fun filterButton(): View = requireView().findViewById(ClinicSearchIds.fcsr_btn_filter)

    override fun onClick(v: View) {
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(R.array.clinic_search_orders, if (nearestFirst) 1 else 0) { dialog, which ->
                nearestFirst = which == 1
                showFound()
                dialog.dismiss()
            }
            .show()
    }

    override fun onLocationChanged(location: Location) {
        this.location = location
        showFound()
    }

    /** Clinics without coordinates come last when nearest come first. */
    override fun order(clinics: List<ClinicModel>): List<ClinicModel> {
        // Until the first update the identity check fails, so even with nearestFirst the clinics
        // are sorted by name.
        val here = location.takeIf { nearestFirst && it !== invalidLocation.value } ?: return clinics.sortedBy { it.name }
        // A clinic missing either coordinate gets Float.MAX_VALUE. Clinics 300 m away, without
        // coordinates, and 50 m away come out as 50 m, 300 m, then the one without.
        return clinics.sortedBy { c ->
            c.latitude?.let { lat -> c.longitude?.let { here.distanceTo(LatLng(lat, it).toLocation()) } } ?: Float.MAX_VALUE
        }
    }
}
