package me.ondoc.patient

import android.app.Application
import app.navigation.CurrentActivityHolder
import di.appModules
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class PatientApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // A process runs one Koin; a restarted application (as under test) replaces the old one.
        stopKoin()
        startKoin {
            androidContext(this@PatientApp)
            modules(appModules)
        }
        get<CurrentActivityHolder>().init(this)
    }
}
