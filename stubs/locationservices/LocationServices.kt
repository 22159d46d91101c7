// Stand-in for Google's location services on a device: the real FusedLocationApi and SettingsApi need Play
// services. LocationApiClient is the GoogleApiClient: it hands its listeners the location set on it.
package locationservices

import android.content.Context
import android.location.Location
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.concurrent.TimeUnit

object LocationServices {
    @JvmField val API: Api<Api.ApiOptions.NoOptions> = com.google.android.gms.location.LocationServices.API

    object FusedLocationApi {
        fun removeLocationUpdates(client: GoogleApiClient, listener: LocationListener) {
            (client as LocationApiClient).listeners -= listener
        }

        /** A known location reaches the listener at once. */
        fun requestLocationUpdates(client: GoogleApiClient, request: LocationRequest, listener: LocationListener) {
            (client as LocationApiClient).listeners += listener
            // The request's interval and priority are ignored, and a location already set on the
            // client is handed over at once, while the real fused provider delivers updates as the
            // request asks.
            client.location?.let(listener::onLocationChanged)
        }
    }

    object SettingsApi {
        /**
         * Only the client's locationEnabled flag decides the answer, and no resolution is
         * attached, whereas the real call inspects the device's settings.
         */
        fun checkLocationSettings(client: GoogleApiClient, request: LocationSettingsRequest): PendingResult<LocationSettingsResult> =
            PendingResults.immediatePendingResult(LocationSettingsResult(
                if ((client as LocationApiClient).locationEnabled) Status.RESULT_SUCCESS
                else Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE), null))
    }
}

class LocationApiClient(private val context: Context, private val api: Api<*>) : GoogleApiClient() {
    private var connected = false
    private val registered = mutableSetOf<Any>()
    val listeners = mutableSetOf<LocationListener>()
    var locationEnabled = true

    /** The device's position; setting it reaches every registered listener. */
    var location: Location? = null
        set(value) {
            field = value
            if (value != null) listeners.toList().forEach { it.onLocationChanged(value) }
        }

    /**
     * Calls onConnected at once on the calling thread, while the real client connects
     * asynchronously and reports later.
     */
    override fun connect() {
        connected = true
        registered.filterIsInstance<ConnectionCallbacks>().forEach { it.onConnected(null) }
    }

    override fun disconnect() {
        connected = false
        listeners.clear()
    }

    override fun reconnect() = disconnect().also { connect() }
    override fun blockingConnect() = ConnectionResult.RESULT_SUCCESS.also { connect() }
    /**
     * The timeout is ignored.
     */
    override fun blockingConnect(time: Long, unit: TimeUnit) = blockingConnect()
    override fun getConnectionResult(api: Api<*>) =
        ConnectionResult(if (hasConnectedApi(api)) ConnectionResult.SUCCESS else ConnectionResult.API_UNAVAILABLE)
    override fun clearDefaultAccountAndReconnect(): PendingResult<Status> = PendingResults.immediatePendingResult(Status.RESULT_SUCCESS).also { reconnect() }
    override fun getContext() = context
    override fun hasConnectedApi(api: Api<*>) = connected && api == this.api
    override fun isConnected() = connected
    override fun isConnecting() = false
    override fun registerConnectionCallbacks(listener: ConnectionCallbacks) { registered += listener }
    override fun unregisterConnectionCallbacks(listener: ConnectionCallbacks) { registered -= listener }
    override fun isConnectionCallbacksRegistered(listener: ConnectionCallbacks) = listener in registered
    override fun registerConnectionFailedListener(listener: OnConnectionFailedListener) { registered += listener }
    override fun unregisterConnectionFailedListener(listener: OnConnectionFailedListener) { registered -= listener }
    override fun isConnectionFailedListenerRegistered(listener: OnConnectionFailedListener) = listener in registered
    override fun stopAutoManage(activity: FragmentActivity) = disconnect()
    override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<String>) =
        writer.println("${prefix}connected=$connected listeners=${listeners.size}")
}
