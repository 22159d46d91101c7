package di

import android.content.Context
import asyncstorage.ChestAsync
import common.CountersInteractor
import counters.PatientCountersInteractor
import me.ondoc.patient.R
import me.ondoc.patient.data.PatientEndpoints
import me.ondoc.patient.libs.network.clinic.data.ClinicEndpoints
import okhttp3.OkHttpClient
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

/** The system property that points the app at another API server (tests, the start command). */
const val API_URL_PROPERTY = "patient.api.url"

val apiModule = module {
    single { OkHttpClient() }
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty(API_URL_PROPERTY) ?: androidContext().getString(R.string.api_base_url))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(PatientEndpoints::class.java) }
    single { get<Retrofit>().create(ClinicEndpoints::class.java) }
    single { PatientInteractor() }
    single { PatientSecurityInteractor() }
    single<ClinicUseCases> { PatientClinicUseCases(get()) }
    single<FamilyUseCases> { PatientFamilyUseCases(get()) }
    single<DoctorsOnlineUseCases> { PatientDoctorsOnlineUseCases(get()) }
    single<CountersInteractor> { PatientCountersInteractor(get()) }
    single { Chest(androidContext().getSharedPreferences("chest", Context.MODE_PRIVATE)) }
    single { ChestAsync(androidContext().getSharedPreferences("chest_async", Context.MODE_PRIVATE)) }
    single { ClinicReviewedEventsDispatcher() }
    single {
        PatientApiFacade(
            patientInteractor = get(),
            patientSecurityInteractor = get(),
            patientClinicUseCases = get(),
            patientFamilyUsecases = get(),
            patientDoctorsOnlineUsecases = get(),
            countersInteractor = get(),
            chestAsync = get(),
            clinicReviewedEventsDispatcher = get(),
            clinicEndpoints = get(),
            endpoints = get(),
            chest = get(),
        )
    } binds arrayOf(PatientApi::class, PatientUsecases::class)
}
