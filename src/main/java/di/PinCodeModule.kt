package di

import mvp.EventsManager
import navigation.ActivityNavigation
import navigation.AppActivityNavigation
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val pinCodeModule = module {
    single<ActivityNavigation> { AppActivityNavigation(get()) }
    single { EventsManager(get()) }
    single { TokenDelegate(androidContext()) }
    single { NetworkConditions(androidContext()) }
    single { RequestErrorHandler(androidContext()) }
}
