package usecases

import io.reactivex.Flowable
import me.ondoc.data.models.DoctorsOnlineProgramOptionWithLimitModel

/** The program calls; each stores what it fetched for the presenters to read. */
interface PatientApi {
    fun getProgramDetails(programId: Long): Flowable<Long>
    fun getProgramLimits(programId: Long): Flowable<List<DoctorsOnlineProgramOptionWithLimitModel>>
}
