/*
 * Registers the medical-data view model, the two appointment-booking use cases, an app config
 * parsed from a raw resource, and date-time settings.
 */
package di

import appointmentbooking.StartAppointmentBookingFromClinicUseCase
import appointmentbooking.StartAppointmentBookingFromDoctorUseCase
import garnezo.GarneZoViewModel
import garnezo.GarneZoViewModelImpl
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.platform.config.JsonConfig
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import settings.DateTimeSettings

val medDataModule = module {
    // The first argument comes from the caller's parameters. The last is the Navigator registered
    // under Destination's qualifier.
    viewModel<GarneZoViewModel> { params -> GarneZoViewModelImpl(params.get(), get(), get(), get(Destination.qualifier)) }
    factory { StartAppointmentBookingFromClinicUseCase() }
    factory { StartAppointmentBookingFromDoctorUseCase() }
    // Reads the whole raw file once, when the single is first resolved, and closes the reader.
    single { JsonConfig(androidContext().resources.openRawResource(R.raw.app_config).bufferedReader().use { it.readText() }) }
    single { DateTimeSettings() }
}
