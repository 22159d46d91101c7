/*
 * Creates a doctor record through PatientUsecases and hands the result to an AddDoctorView.
 * addDoctor shows progress and starts the createDoctor request. onNext keeps the returned
 * DoctorModel, and onComplete converts it through DoctorListViewModel into the pair and triple
 * shapes the view expects. Errors go to the view's progress callback.
 */
package doctor

import processing.DataProcessor

import mvp.createSubscription
import mvp.BasePresenter

import me.ondoc.data.models.DoctorModel
import me.ondoc.patient.data.models.vm.DoctorListViewModel

import patient.api.facade.createDoctor
import patient.api.facade.PatientUsecases

class AddDoctorPresenter<View : AddDoctorView>(
	private val usecases: PatientUsecases,
	processor: DataProcessor
) : BasePresenter<View, DoctorModel>(processor), AddDoctorContract<View> {

	/**
	 * Holds the latest result from onNext so onComplete can read it; it stays null if the request
	 * completes without emitting.
	 */
	private var doctor: DoctorModel? = null

	override fun onError(error: Throwable) {
		view?.onAddDoctorProgress(false, error)
	}

	/**
	 * Shows progress, then subscribes this presenter to the observable from createObservable.
	 */
	override fun onStart() {
		view?.onAddDoctorProgress(true)
		subscribeTo(createObservable(), this)
	}

	fun addDoctor(name: String, surname: String, patronymic: String?, cityId: Long, specializationId: Long) {
		view?.onAddDoctorProgress(true)
		// An id of -1 marks an unselected city or specialization and is sent as an empty string,
		// so cityId 42 becomes "42" while -1 becomes "".
		val data = usecases.createDoctor(
			initials = name,
			surname = surname,
			patronymic = patronymic,
			cityId = cityId.takeIf { it != -1L }?.toString().orEmpty(),
			specialization = specializationId.takeIf { it != -1L }?.toString().orEmpty(),
		)
		execute(createSubscription(this, data, this))
	}

	override fun onNext(result: DoctorModel) {
		doctor = result
	}

	override fun onComplete() {
		super.onComplete()

		// Returns right after super.onComplete, without calling the view, when no doctor was
		// received.
		val doctorVM = DoctorListViewModel(doctor ?: return)

		view?.showDoctorDetails(
			doctor = Pair(
				doctorVM.id,
				Triple(
					doctorVM.name,
					doctorVM.surname,
					doctorVM.patronymic
				)
			),
			address = Triple(
				doctorVM.primaryClinicLatitude,
				doctorVM.primaryClinicLongitude,
				doctorVM.primaryClinicAddress
			),
			specializations = doctorVM.specializationsSearchModels,
			avatarUrl = doctorVM.avatarUrl.orEmpty()
		)
	}
}
