/*
 * Deletes one medicine record, identified by an id stored earlier through setMedicalDataId. It
 * reports progress and errors to a MedicineDeleteView.
 */
package medicine

import processing.DataProcessor

import mvp.createSubscription
import mvp.BasePresenter

import patient.api.facade.PatientUsecases

class MedicineDeletePresenter<View : MedicineDeleteView>(
	private val usecases: PatientUsecases,
	processor: DataProcessor
) : BasePresenter<View, Unit>(processor), MedicineDeleteContract<View> {

	/**
	 * Holds -1 until setMedicalDataId is called; deleteMedicine sends whatever value is held, so
	 * the id must be set first.
	 */
	private var medicalDataId: Long = -1L

	override fun onError(error: Throwable) {
		view?.onDeleteMedicineProgress(false, error)
	}

	override fun onStart() {
		view?.onDeleteMedicineProgress(true)
		subscribeTo(createObservable(), this)
	}

	override fun setMedicalDataId(medicalDataId: Long) {
		this.medicalDataId = medicalDataId
	}

	fun deleteMedicine() {
		view?.onDeleteMedicineProgress(true)
		execute(createSubscription(this, usecases.deleteMedicine(medicalDataId), this))
	}

	/**
	 * The delete call yields Unit, so only completion and errors matter here.
	 */
	override fun onNext(result: Unit) {}

	override fun onComplete() {
		super.onComplete()
		view?.onDeleteMedicineProgress(false)
	}
}
