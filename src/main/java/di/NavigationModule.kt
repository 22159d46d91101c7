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
    // The app's custom screens are plain activities: start the one the screen names.
    single {
        val holder = get<CurrentActivityHolder>()
        CustomActivityNavigation { screen -> holder.currentActivity?.let { ActivityLauncher.start(it, screen.activityClass) } }
    }
    single { ActivityNavigator(get(), get()) } bind navigator.Navigator::class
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
