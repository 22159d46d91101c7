/*
 * Searches clinics and doctors for the patient's search screens, and adds a doctor or a favorite
 * clinic. Most searches fetch every match from the server, store it through keepAll, then split
 * the rows into the patient's favorites and the others with myFirst. nextPages then cuts the next
 * PAGE_SIZE rows of each list, starting after the counts the caller has already shown. The caller
 * must pass the returned counts back on its next call. getGroupedClinics and getDoctorsPage page
 * on the server instead, using an offset and PAGE_SIZE as the limit.
 */
package patient.api.facade

import clinics.ClinicsViewType
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import me.ondoc.data.models.*
import me.ondoc.data.models.filters.*
import me.ondoc.data.models.response.GroupedClinicsResponseModel
import me.ondoc.patient.data.Params
import me.ondoc.patient.data.PatientEndpoints
import search.SearchResultItem

/**
 * Used both as the server limit and as the size of each local slice in nextPages.
 */
internal const val PAGE_SIZE = 20

/**
 * A null list gives a null value, which params leaves out of the request; for example
 * ["name","rating"] becomes "name,rating".
 */
internal fun sort(sortTypes: List<String>?) = "sort" to sortTypes?.joinToString(",")

/** Fetches the page at the offset (0 unless [withOffset]); emits the offset after it and how many it held. */
internal fun page(totalOffset: Long, withOffset: Boolean, fetch: (Long) -> Flowable<out List<*>>) =
    (if (withOffset) totalOffset else 0L).let { offset -> fetch(offset).map { (offset + it.size) to it.size.toLong() } }

/** Takes the next page of each list after the rows already shown ([sizes]); returns the rows and the new sizes. */
private fun nextPages(lists: List<List<SearchResultItem>>, vararg sizes: Int): Pair<List<SearchResultItem>, List<Int>> {
    // sizes needs one entry per list, in the same order. Example: lists of 50 and 30 rows with
    // sizes 20 and 30 give rows 20..39 of the first list and nothing from the second.
    val pages = lists.mapIndexed { i, list -> list.drop(sizes[i]).take(PAGE_SIZE) }
    // Pages are flattened in list order, so the favorites' page comes before the others'. The new
    // sizes in the example are 40 and 30.
    return pages.flatten() to pages.mapIndexed { i, page -> sizes[i] + page.size }
}

/**
 * keepAll stores every fetched row before any splitting or paging.
 */
private fun PatientEndpoints.clinics(params: Params) = getClinics(params).keepAll()
private fun PatientEndpoints.doctors(params: Params) = getDoctors(params).keepAll()

/**
 * An empty query becomes null and "isFavorite" is sent only when isOnlyMy holds; params drops both
 * when they are null, so the server sees no such filter.
 */
private fun PatientEndpoints.doctorItems(query: String, isOnlyMy: Boolean, sortTypes: List<String>?): Flowable<List<SearchResultItem>> =
    doctors(params("query" to query.ifEmpty { null }, "isFavorite" to true.takeIf { isOnlyMy }, sort(sortTypes))).map { it.map(SearchResultItem::Doctor) }

/** The patient's (favorite) rows first, then the others unless only the patient's are asked for. */
private fun <T> myFirst(rows: List<T>, isOnlyMy: Boolean, isMy: (T) -> Boolean, item: (T) -> SearchResultItem) =
    rows.partition(isMy).let { (my, others) -> listOf(my, if (isOnlyMy) emptyList() else others).map { it.map(item) } }

class ClinicSearchRepository(private val endpoints: PatientEndpoints) {
    /**
     * One server page at offset, split into favorites and others. The last field is the next
     * offset: offset 40 with 20 rows gives 60.
     */
    fun getGroupedClinics(offset: Long, filter: ClinicsFilterModel, isOnlyMy: Boolean) = endpoints.clinics(params("query" to filter.query,
        "cityId" to filter.cityId, "isFavorite" to true.takeIf { isOnlyMy }, "offset" to offset, "limit" to PAGE_SIZE)).map { clinics ->
        clinics.partition { it.isFavorite }.let { (my, others) -> GroupedClinicsResponseModel(my, others, offset + clinics.size) }
    }

    /**
     * Fetches all matches on each call; listsSizes is (favorites shown, others shown), and the
     * returned pair is the new counts.
     */
    fun searchClinics(listsSizes: Pair<Int, Int>, filter: ClinicsFilterModel, isOnlyMy: Boolean) =
        endpoints.clinics(params("query" to filter.query, "cityId" to filter.cityId)).map { clinics ->
            val (rows, sizes) = nextPages(myFirst(clinics, isOnlyMy, { it.isFavorite }, SearchResultItem::Clinic), listsSizes.first, listsSizes.second)
            rows to (sizes[0] to sizes[1])
        }

    /** Three lists: the patient's clinics, other clinics and doctors; [type] tells which are searched. */
    fun searchClinicsNew(listsSizes: Triple<Int, Int, Int>, filter: ClinicsFilterNewModel, type: ClinicsViewType, isOnlyMy: Boolean?) = Flowable.zip(
            endpoints.clinics(params("query" to filter.query, "cityId" to filter.cityId)),
            endpoints.doctors(params("query" to filter.query, "cityId" to filter.cityId)),
            BiFunction { clinics: List<ClinicModel>, doctors: List<DoctorModel> ->
                val lists = myFirst(clinics.takeIf { type != ClinicsViewType.DOCTORS }.orEmpty(), isOnlyMy == true, { it.isFavorite }, SearchResultItem::Clinic) +
                    listOf(doctors.takeIf { type != ClinicsViewType.CLINICS }.orEmpty().map(SearchResultItem::Doctor))
                // lists always holds three lists: two from myFirst and one of doctors. Type
                // DOCTORS empties both clinic lists, CLINICS empties the doctor list, and a null
                // isOnlyMy counts as false. zip emits only when both requests have emitted.
                val (rows, sizes) = nextPages(lists, listsSizes.first, listsSizes.second, listsSizes.third)
                rows to Triple(sizes[0], sizes[1], sizes[2])
            },
        )

    /**
     * Same request as DoctorSearchRepository.searchDoctorsList.
     */
    fun searchDoctorsByQuery(query: String, filterByCustomization: Boolean, isOnlyMy: Boolean, sortTypes: List<String>?) =
        endpoints.doctorItems(query, isOnlyMy, sortTypes)
}

class DoctorSearchRepository(private val endpoints: PatientEndpoints) {
    fun searchDoctorsList(query: String, filterByCustomization: Boolean, isOnlyMy: Boolean, sortTypes: List<String>?) =
        endpoints.doctorItems(query, isOnlyMy, sortTypes)

    /** The patient's doctors, then the others; of [filter]'s specialization when it has one. */
    fun searchDoctors(listsSizes: Pair<Int, Int>, filter: DoctorsFilterModel, isOnlyMy: Boolean) =
        endpoints.doctors(params("query" to filter.query, "cityId" to filter.cityId)).map { doctors ->
            val matching = doctors.filter { d -> filter.specializationId.let { it == null || d.specializations.any { s -> s.id == it } } }
            // A null specializationId keeps every doctor; otherwise a doctor is kept when any of
            // its specializations has that id.
            val (rows, sizes) = nextPages(myFirst(matching, isOnlyMy, { it.isFavorite }, SearchResultItem::Doctor), listsSizes.first, listsSizes.second)
            rows to (sizes[0] to sizes[1])
        }
}

class DoctorsListRepository(private val endpoints: PatientEndpoints) {
    /**
     * With withOffset false the page restarts at 0. Example: totalOffset 40 and 20 rows give (60,
     * 20) with withOffset, and (20, 20) without.
     */
    fun getDoctorsPage(totalOffset: Long, withOffset: Boolean, sortTypes: List<String>?) =
        page(totalOffset, withOffset) { endpoints.doctors(params("offset" to it, "limit" to PAGE_SIZE, sort(sortTypes))) }
}

/** Adds a doctor of the patient's own (blank [cityId]/[specialization] when none is chosen); stores and emits it. */
fun PatientUsecases.createDoctor(initials: String, surname: String, patronymic: String?, cityId: String, specialization: String): Flowable<DoctorModel> =
    endpoints.createDoctor(mapOf("name" to initials, "surname" to surname, "patronymic" to patronymic, "cityId" to cityId.toLongOrNull(),
        "specializations" to listOfNotNull(specialization.toLongOrNull()?.let { id -> stored(SpecializationModel::class.java) { it.id == id } ?: SpecializationModel(id) }),
        "isFavorite" to true)).keepOne()

/** Marks the server's clinic [clinicId] as the patient's favorite; stores and emits it. */
fun PatientUsecases.addFavoriteClinic(clinicId: Long): Flowable<ClinicModel> = endpoints.updateClinic(clinicId, mapOf("isFavorite" to true)).keepOne()
