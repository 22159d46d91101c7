/*
 * Checks a LocationClient over a LocationApiClient. Requesting updates before connect throws, and
 * a location set while the listener is registered reaches it. One set after removal does not, and
 * a settings check reports success.
 */
package app.location

import android.location.Location
import com.google.android.gms.location.*
import locationclient.LocationClient
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLooper
import locationservices.LocationApiClient
import locationservices.LocationServices

@RunWith(RobolectricTestRunner::class)
class LocationClientTest {
    @Test
    fun updatesWhileRequestedAndSettingsCheck() {
        val api = LocationApiClient(RuntimeEnvironment.getApplication(), LocationServices.API)
        val client = LocationClient(api)
        val got = mutableListOf<Any>()
        val listener = LocationListener { got += it.provider!! }
        val request = LocationRequest.Builder(1000).build()
        assertThrows(IllegalStateException::class.java) { client.requestLocationUpdates(request, listener) }
        api.connect()
        client.requestLocationUpdates(request, listener)
        api.location = Location("gps")
        client.removeLocationUpdates(listener)
        api.location = Location("net")
        client.checkLocationSettings(LocationSettingsRequest.Builder().build()) { got += it.status.isSuccess }
        // Idling the main looper lets any posted callback run before the list is compared; the
        // expected order has gps before the settings result.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("gps", true), got)
    }
}
