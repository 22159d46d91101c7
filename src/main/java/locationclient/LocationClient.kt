/*
 * Holds a Google API client, which may be null.
 */
package locationclient

import com.google.android.gms.common.api.GoogleApiClient

class LocationClient(val googleApiClient: GoogleApiClient?)
