package doctor

import mvp.BaseView

import on.ValuePair
import on.ValueTriple

interface AddDoctorView : BaseView {

	/**
	 * Doctor is (id, (name, surname, patronymic)); address is (latitude, longitude, address text).
	 */
	fun showDoctorDetails(
		doctor: ValuePair<Long, ValueTriple<String, String, String?>>,
		address: ValueTriple<Double?, Double?, String?>,
		specializations: List<ValuePair<Long, String>>,
		avatarUrl: String,
	)

	/**
	 * A non-null error means the request failed and progress has stopped.
	 */
	fun onAddDoctorProgress(isInProgress: Boolean, error: Throwable? = null)

}
