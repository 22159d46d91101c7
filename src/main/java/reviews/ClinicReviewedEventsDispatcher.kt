package reviews

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/** Tells subscribers which clinic the patient has just rated. */
class ClinicReviewedEventsDispatcher {
    private val reviewed = PublishProcessor.create<Long>()

    fun events(): Flowable<Long> = reviewed

    fun dispatch(clinicId: Long) = reviewed.onNext(clinicId)
}
