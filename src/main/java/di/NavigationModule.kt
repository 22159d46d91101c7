/*
 * Wires navigation. A holder tracks the current activity, ActivityNavigator is also bound as
 * navigator.Navigator, and a qualified nav.Navigator forwards navigate and back to it.
 */
package di

import app.navigation.ActivityNavigator
import app.navigation.CurrentActivityHolder
import intents.ActivityLauncher
import me.ondoc.patient.core.navigation.Destination
import navigator.CustomActivityNavigation
import org.koin.dsl.bind
import org.koin.dsl.module
import routing.AppRouter
import routing.Router

val navigationModule = module {
    single { CurrentActivityHolder() }
    // Custom screens are plain activities: start the one named.
    single {
        val holder = get<CurrentActivityHolder>()
        // Does nothing while no activity is held.
        CustomActivityNavigation { s -> holder.currentActivity?.let { ActivityLauncher.start(it, s.activityClass) } }
    }
    single { ActivityNavigator(get(), get()) } bind navigator.Navigator::class
    // Lookups must use Destination.qualifier to get this adapter.
    single<nav.Navigator<Destination>>(Destination.qualifier) {
        val activityNavigator = get<ActivityNavigator>()
        object : nav.Navigator<Destination> {
            override fun navigate(destination: Destination) = activityNavigator.navigateTo(destination)
            override fun back() = activityNavigator.close()
        }
    }
    single { Router(get()) }
    single { AppRouter(get()) }
}
