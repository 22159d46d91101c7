package patient.api.facade

import clinics.ClinicsViewType
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import me.ondoc.data.models.ClinicModel
import me.ondoc.data.models.DoctorModel
import me.ondoc.data.models.SpecializationModel
import me.ondoc.data.models.filters.ClinicsFilterModel
import me.ondoc.data.models.filters.ClinicsFilterNewModel
import me.ondoc.data.models.filters.DoctorsFilterModel
import me.ondoc.data.models.response.GroupedClinicsResponseModel
import me.ondoc.patient.data.Params
import me.ondoc.patient.data.PatientEndpoints
import search.SearchResultItem

internal const val PAGE_SIZE = 20

/** Takes the next page of each list after the rows already shown ([sizes]); returns the rows and the new sizes. */
private fun nextPages(lists: List<List<SearchResultItem>>, sizes: List<Int>): Pair<List<SearchResultItem>, List<Int>> {
    val pages = lists.mapIndexed { i, list -> list.drop(sizes[i]).take(PAGE_SIZE) }
    return pages.flatten() to pages.mapIndexed { i, page -> sizes[i] + page.size }
}

private fun PatientEndpoints.clinics(params: Params) = getClinics(params).keepAll()
private fun PatientEndpoints.doctors(params: Params) = getDoctors(params).keepAll()

/** Doctors matching [query] (the patient's own only when [isOnlyMy]), in [sortTypes] order. */
private fun PatientEndpoints.doctorItems(query: String, isOnlyMy: Boolean, sortTypes: List<String>?): Flowable<List<SearchResultItem>> =
    doctors(params("query" to query.ifEmpty { null }, "isFavorite" to true.takeIf { isOnlyMy }, "sort" to sortTypes?.joinToString(",")))
        .map { list -> list.map { SearchResultItem.Doctor(it) } }

/** The patient's (favorite) clinics first, then the others unless only the patient's are asked for. */
private fun clinicLists(clinics: List<ClinicModel>, isOnlyMy: Boolean) =
    clinics.partition { it.isFavorite }.let { (my, others) -> listOf(my, if (isOnlyMy) emptyList() else others).map { l -> l.map { SearchResultItem.Clinic(it) } } }

class ClinicSearchRepository(private val endpoints: PatientEndpoints) {
    fun getGroupedClinics(offset: Long, filter: ClinicsFilterModel, isOnlyMy: Boolean) = endpoints.clinics(params("query" to filter.query,
        "cityId" to filter.cityId, "isFavorite" to true.takeIf { isOnlyMy }, "offset" to offset, "limit" to PAGE_SIZE)).map { clinics ->
        clinics.partition { it.isFavorite }.let { (my, others) -> GroupedClinicsResponseModel(my, others, offset + clinics.size) }
    }

    fun searchClinics(listsSizes: Pair<Int, Int>, filter: ClinicsFilterModel, isOnlyMy: Boolean) =
        endpoints.clinics(params("query" to filter.query, "cityId" to filter.cityId)).map { clinics ->
            val (rows, sizes) = nextPages(clinicLists(clinics, isOnlyMy), sizes = listOf(listsSizes.first, listsSizes.second))
            rows to (sizes[0] to sizes[1])
        }

    /** Three lists: the patient's clinics, other clinics and doctors; [type] tells which are searched. */
    fun searchClinicsNew(listsSizes: Triple<Int, Int, Int>, filter: ClinicsFilterNewModel, type: ClinicsViewType, isOnlyMy: Boolean?) =
        Flowable.zip(
            endpoints.clinics(params("query" to filter.query, "cityId" to filter.cityId)),
            endpoints.doctors(params("query" to filter.query, "cityId" to filter.cityId)),
            BiFunction { clinics: List<ClinicModel>, doctors: List<DoctorModel> ->
                val lists = clinicLists(clinics.takeIf { type != ClinicsViewType.DOCTORS }.orEmpty(), isOnlyMy == true) +
                    listOf(doctors.takeIf { type != ClinicsViewType.CLINICS }.orEmpty().map { SearchResultItem.Doctor(it) })
                val (rows, sizes) = nextPages(lists, listOf(listsSizes.first, listsSizes.second, listsSizes.third))
                rows to Triple(sizes[0], sizes[1], sizes[2])
            },
        )

    fun searchDoctorsByQuery(query: String, filterByCustomization: Boolean, isOnlyMy: Boolean, sortTypes: List<String>?) =
        endpoints.doctorItems(query, isOnlyMy, sortTypes)
}

class DoctorSearchRepository(private val endpoints: PatientEndpoints) {
    fun searchDoctorsList(query: String, filterByCustomization: Boolean, isOnlyMy: Boolean, sortTypes: List<String>?) =
        endpoints.doctorItems(query, isOnlyMy, sortTypes)

    /** The patient's doctors, then the others; of [filter]'s specialization when it has one. */
    fun searchDoctors(listsSizes: Pair<Int, Int>, filter: DoctorsFilterModel, isOnlyMy: Boolean) =
        endpoints.doctors(params("query" to filter.query, "cityId" to filter.cityId)).map { doctors ->
            val (my, others) = doctors.filter { d -> filter.specializationId.let { it == null || d.specializations.any { s -> s.id == it } } }
                .partition { it.isFavorite }
            val lists = listOf(my, if (isOnlyMy) emptyList() else others).map { l -> l.map { SearchResultItem.Doctor(it) } }
            val (rows, sizes) = nextPages(lists, listOf(listsSizes.first, listsSizes.second))
            rows to (sizes[0] to sizes[1])
        }
}

class DoctorsListRepository(private val endpoints: PatientEndpoints) {
    /** Stores the next page of doctors; emits the offset after it and how many it held. */
    fun getDoctorsPage(totalOffset: Long, withOffset: Boolean, sortTypes: List<String>?): Flowable<Pair<Long, Long>> {
        val offset = if (withOffset) totalOffset else 0L
        return endpoints.doctors(params("offset" to offset, "limit" to PAGE_SIZE, "sort" to sortTypes?.joinToString(",")))
            .map { (offset + it.size) to it.size.toLong() }
    }
}

/** Adds a doctor of the patient's own (blank [cityId]/[specialization] when none is chosen); stores and emits it. */
fun PatientUsecases.createDoctor(initials: String, surname: String, patronymic: String?, cityId: String, specialization: String): Flowable<DoctorModel> =
    endpoints.createDoctor(mapOf("name" to initials, "surname" to surname, "patronymic" to patronymic, "cityId" to cityId.toLongOrNull(),
        "specializations" to listOfNotNull(specialization.toLongOrNull()?.let { id -> stored(SpecializationModel::class.java) { it.id == id } ?: SpecializationModel(id) }),
        "isFavorite" to true)).keepOne()
