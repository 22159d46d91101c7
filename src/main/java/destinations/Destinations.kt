/*
 * Helpers that turn a Destination class into its Java class, and a destination into itself.
 */
package destinations

import kotlin.reflect.KClass
import me.ondoc.patient.core.navigation.Destination

fun KClass<out Destination>.toDestinationClass(): Class<out Destination> = java

fun Destination.toDestination(): Destination = this
