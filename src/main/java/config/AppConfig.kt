package config

import android.content.Context
import me.ondoc.patient.R
import org.koin.core.context.GlobalContext

class AppConfig private constructor(private val context: Context) {

    class Settings(val isClinicAddingEnabled: Boolean)

    fun settings() = Settings(context.resources.getBoolean(R.bool.clinic_adding_enabled))

    companion object {
        val instance: AppConfig by lazy { AppConfig(GlobalContext.get().get()) }
    }
}
