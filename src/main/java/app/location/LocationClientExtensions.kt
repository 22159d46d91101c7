/*
 * Adds extension functions on LocationClient that pass settings checks and fused location update
 * requests to the Play services location APIs through the client's googleApiClient. Each function
 * does nothing when that client is null.
 */
package app.location

import android.annotation.SuppressLint

import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult

import locationclient.LocationClient

import locationservices.LocationServices

fun LocationClient.checkLocationSettings(settingsRequest: LocationSettingsRequest, resultCallback: (LocationSettingsResult) -> Unit) {
    // With a null googleApiClient the callback is never invoked.
    val client = googleApiClient ?: return

    LocationServices.SettingsApi.checkLocationSettings(
        client,
        settingsRequest
    ).setResultCallback(resultCallback)
}

fun LocationClient.removeLocationUpdates(locationListener: LocationListener) = googleApiClient?.let { client ->
    if (client.hasConnectedApi(LocationServices.API))
        LocationServices.FusedLocationApi.removeLocationUpdates(client, locationListener)
}


/**
 * No permission check happens here, so callers must hold location permission before calling.
 */
@SuppressLint("MissingPermission")
fun LocationClient.requestLocationUpdates(
    locationRequest: LocationRequest,
    locationListener: LocationListener
) = googleApiClient?.let { client ->
    if (client.hasConnectedApi(LocationServices.API))
        LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, locationListener)
    else
        throw IllegalStateException("LocationServices.API isn't connected")
}
