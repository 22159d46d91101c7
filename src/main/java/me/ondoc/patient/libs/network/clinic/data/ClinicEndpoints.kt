package me.ondoc.patient.libs.network.clinic.data

import io.reactivex.Flowable
import me.ondoc.data.models.ClinicModel
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The clinic list of the patient API, as the clinic screens page through it. */
@JvmSuppressWildcards
interface ClinicEndpoints {
    @GET("clinics") fun getClinics(@QueryMap params: Map<String, String>): Flowable<List<ClinicModel>>
}
