package usecases

import io.reactivex.Flowable
import me.ondoc.data.models.DoctorsOnlineProgramOptionWithLimitModel

/** The program calls: each stores what it fetched for the presenters to read. */
interface PatientApi {
    /** Stores the program, its sale settings, certificate, clinic groups and clinic; emits the program id. */
    fun getProgramDetails(programId: Long): Flowable<Long>

    /** Stores the program's options with their limits and emits them. */
    fun getProgramLimits(programId: Long): Flowable<List<DoctorsOnlineProgramOptionWithLimitModel>>
}
