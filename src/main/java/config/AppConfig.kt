/*
 * Builds a new Settings on each settings() call from a boolean resource, read through the Context
 * held by the global Koin container.
 */
package config

import android.content.Context
import me.ondoc.patient.R
import org.koin.core.context.GlobalContext

class AppConfig private constructor() {
    class Settings(val isClinicAddingEnabled: Boolean)

    fun settings() = Settings(GlobalContext.get().get<Context>().resources.getBoolean(R.bool.clinic_adding_enabled))

    companion object {
        val instance = AppConfig()
    }
}
