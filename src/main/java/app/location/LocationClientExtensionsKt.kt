package app.location

import android.annotation.SuppressLint

import com.google.android.gms.location.LocationRequest

import locationclient.LocationClient

import pd.g_2
import pd.h_2
import pd.i_2
import pd.j_2

/**
 * Without a client the function returns before building the check, so resultCallback is never
 * invoked.
 */
fun LocationClient.checkLocationSettings(settingsRequest: i_2, resultCallback: (j_2) -> Unit) {
    val client = googleApiClient ?: return

    h_2.d.a(
        client,
        settingsRequest
    ).setResultCallback(resultCallback)
}

/**
 * Unlike requestLocationUpdates, an unconnected client is silently ignored here, and a null client
 * makes the call return null.
 */
fun LocationClient.removeLocationUpdates(locationListener: g_2) = googleApiClient?.let { client ->
    if (client.hasConnectedApi(h_2.a))
        h_2.b.a(client, locationListener)
}


@SuppressLint("MissingPermission")
fun LocationClient.requestLocationUpdates(
    locationRequest: LocationRequest,
    locationListener: g_2
) = googleApiClient?.let { client ->
    if (client.hasConnectedApi(h_2.a))
        h_2.b.b(client, locationRequest, locationListener)
    else
        throw IllegalStateException("LocationServices.API isn't connected")
}
