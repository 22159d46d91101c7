/*
 * Registers the network layer and what uses it with Koin: one Retrofit client with Gson and
 * RxJava2 adapters, endpoint interfaces made from it, use cases and interactors, two
 * SharedPreferences stores, and a facade bound under two interface types. Every entry is a single,
 * so the app shares one instance of each.
 */
package di

import android.content.Context
import asyncstorage.ChestAsync
import common.CountersInteractor
import counters.PatientCountersInteractor
import me.ondoc.patient.R
import me.ondoc.patient.data.PatientEndpoints
import me.ondoc.patient.libs.network.clinic.data.ClinicEndpoints
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import patient.PatientInteractor
import patient.PatientSecurityInteractor
import patient.api.facade.*
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import reviews.ClinicReviewedEventsDispatcher
import storage.Chest
import usecases.PatientApi

val apiModule = module {
    single {
        // The system property patient.api.url points the app at another server (tests, the start command).
        Retrofit.Builder().baseUrl(System.getProperty("patient.api.url") ?: androidContext().getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }
    // Both endpoint sets come from the one Retrofit, so they share its base URL and converters.
    single { get<Retrofit>().create(PatientEndpoints::class.java) }
    single { get<Retrofit>().create(ClinicEndpoints::class.java) }
    single { PatientInteractor() }
    single { PatientSecurityInteractor() }
    single<ClinicUseCases> { PatientClinicUseCases(get()) }
    single<FamilyUseCases> { PatientFamilyUseCases(get()) }
    single<DoctorsOnlineUseCases> { PatientDoctorsOnlineUseCases(get()) }
    single<CountersInteractor> { PatientCountersInteractor(get()) }
    // The two stores use separate preference files, so a key in one cannot overwrite a key in the
    // other.
    single { Chest(androidContext().getSharedPreferences("chest", Context.MODE_PRIVATE)) }
    single { ChestAsync(androidContext().getSharedPreferences("chest_async", Context.MODE_PRIVATE)) }
    single { ClinicReviewedEventsDispatcher() }
    // Each get() is resolved by parameter type from the loaded modules, and binds makes lookups of
    // PatientApi or PatientUsecases return this same instance.
    single { PatientApiFacade(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } binds
        arrayOf(PatientApi::class, PatientUsecases::class)
}
