package destinations

import kotlin.reflect.KClass
import me.ondoc.patient.core.navigation.Destination

/** The class of a destination, as a flow keeps it to know which screen started it. */
fun KClass<out Destination>.toDestinationClass(): Class<out Destination> = java

/** The destination a flow returns to when it ends: the screen it was started from, with its arguments. */
fun Destination.toDestination(): Destination = this
