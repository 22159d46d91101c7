/*
 * Receives a created doctor's details in pair and triple form, plus progress and error updates
 * from a presenter.
 */
package doctor

import mvp.BaseView

interface AddDoctorView : BaseView {

	fun showDoctorDetails(
		doctor: Pair<Long, Triple<String, String, String?>>,
		address: Triple<Double?, Double?, String?>,
		specializations: List<Pair<Long, String>>,
		avatarUrl: String,
	)

	fun onAddDoctorProgress(isInProgress: Boolean, error: Throwable? = null)

}
