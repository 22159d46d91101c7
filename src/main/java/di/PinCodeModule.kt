/*
 * Registers activity navigation and an events manager as Koin singles.
 */
package di

import mvp.EventsManager
import navigation.ActivityNavigation
import navigation.AppActivityNavigation
import org.koin.dsl.module

val pinCodeModule = module {
    single<ActivityNavigation> { AppActivityNavigation(get()) }
    single { EventsManager(get()) }
}
