/*
 * Supplies one shared sentinel position in three forms (LatLng, Location and a latitude/longitude
 * pair), plus converters between them. The Location and pair forms are built from the LatLng
 * holder, so all three carry the same coordinates, and each lazy holder is created on its first
 * read.
 */
package app.location

import android.location.Location
import android.location.LocationManager

import com.google.android.gms.maps.model.LatLng

@JvmField
val invalidLatLng = lazy { createInvalidLatLng() }

@JvmField
val invalidLocation = lazy { createInvalidLocation() }

@JvmField
val invalidLatLngPair = lazy { createInvalidLatLngPair() }

// Placeholder coordinates used where no real position is known
fun createInvalidLatLng(): LatLng {
    return LatLng(Double.MIN_VALUE, Double.MAX_VALUE)
}

fun createInvalidLocation(): Location {
    return invalidLatLng.value.toLocation()
}

fun createInvalidLatLngPair(): Pair<Double, Double> {
    return invalidLatLng.value.toLatLngPair()
}

fun getInvalidLatLngPair(): Pair<Double, Double> {
    return invalidLatLngPair.value
}

fun getInvalidLatLng(): LatLng {
    return invalidLatLng.value
}

fun LatLng.toLocation(): Location {
    // Only latitude and longitude are copied; the provider is fixed to GPS and every other
    // Location field keeps its default.
    return Location(LocationManager.GPS_PROVIDER).apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}

fun Location.toLatLngPair(): Pair<Double, Double> {
    return latitude to longitude
}

fun LatLng.toLatLngPair(): Pair<Double, Double> {
    return latitude to longitude
}
