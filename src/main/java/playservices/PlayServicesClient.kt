/*
 * Ties a location client to a fragment's lifecycle. The constructor registers the observer,
 * onStart connects and then subscribes a listening fragment, and onStop unsubscribes before
 * disconnecting, in reverse order.
 */
package playservices

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.location.removeLocationUpdates
import app.location.requestLocationUpdates
import com.google.android.gms.common.api.Api
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import locationclient.LocationClient
import locationservices.LocationApiClient

/**
 * The Play services connection of [fragment]'s screen: connected while the fragment is started; a
 * fragment that is a LocationListener gets location updates meanwhile.
 */
class PlayServicesClient(activity: Activity, private val fragment: Fragment, api: Api<*>) : DefaultLifecycleObserver {
    /**
     * Built from the activity and the api; its googleApiClient may be null.
     */
    val locationClient = LocationClient(LocationApiClient(activity, api))

    /**
     * Registering in init means construction alone is enough. If the fragment is already started,
     * the lifecycle delivers onStart at once.
     */
    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        locationClient.googleApiClient?.connect()
        (fragment as? LocationListener)?.let {
            // Requests balanced power accuracy at a 60_000 ms, one-minute interval.
            locationClient.requestLocationUpdates(LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 60_000).build(), it)
        }
    }

    /**
     * Undoes onStart in reverse: the fragment's updates are removed first, then the client is
     * disconnected.
     */
    override fun onStop(owner: LifecycleOwner) {
        (fragment as? LocationListener)?.let { locationClient.removeLocationUpdates(it) }
        locationClient.googleApiClient?.disconnect()
    }
}
