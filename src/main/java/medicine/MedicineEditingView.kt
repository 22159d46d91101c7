/*
 * Declares the screen callbacks that a medicine editing presenter drives. Some fill in record
 * fields such as dates, diagnosis, doctor, name, type and unit, prescription and recommendations.
 * Others render the course period, intake schedule and notification settings from state enums with
 * optional counts. The interface also controls visibility, the keyboard, progress and navigation,
 * and extends MedicalDataView.
 */
package medicine

import mvp.BaseView

import me.ondoc.data.models.MedicineNotificationType
import me.ondoc.patient.data.models.MedicamentType
import me.ondoc.patient.data.models.MedicamentUnit
import me.ondoc.patient.data.models.local.LocalMedicalPrescriptionModel
import me.ondoc.patient.data.models.local.LocalMedicineNotificationModel
import me.ondoc.patient.ui.screens.medicine.editing.LengthState
import me.ondoc.patient.ui.screens.medicine.editing.MedicineEditingState
import me.ondoc.patient.ui.screens.medicine.editing.PeriodState
import me.ondoc.patient.ui.screens.medicine.editing.ReceptionMode
import me.ondoc.patient.ui.screens.medicine.editing.RecommendationsPeriod
import me.ondoc.patient.ui.screens.medicine.editing.RecommendationsState

import medicaldata.MedicalDataView

interface MedicineEditingView : MedicalDataView, BaseView {

	fun showContent()

	/**
	 * Depending on the setter, dates arrive either as raw Long values or as strings already
	 * formatted for display.
	 */
	fun setCreateDate(createDate: Long?)

	fun setStartDate(uiDayDateString: String)

	fun setDiagnosis(diagnosis: String)

	fun setDoctorName(doctorName: String)

	fun setName(name: String)

	fun setAlias(alias: String)

	fun setTypeAndUnit(type: MedicamentType?, unit: MedicamentUnit?)

	fun updateTypeAndUnit(type: MedicamentType?, unit: MedicamentUnit?)

	fun setPrescription(medicalPrescriptionLocalModel: LocalMedicalPrescriptionModel)

	fun setNotificationType(type: MedicineNotificationType)

	fun setUnit(unit: MedicamentUnit?)

	fun setRecommendations(recommendations: String)

	fun setPeriod(period: PeriodState)

	fun setRecommendationsState(recommendationsState: RecommendationsState)

	fun setRecommendationsPeriod(recommendationsPeriod: RecommendationsPeriod)

	fun setReceptionMode(receptionMode: ReceptionMode)

	fun setCourseStartDate(startCourseDate: Long)

	fun setEndDate(uiDayDateString: String)

	fun setLength(length: LengthState)

	/**
	 * Counts are nullable, so the caller can pass the chosen state without a count.
	 */
	fun showPeriod(
		state: PeriodState,
		uiDayDateString: String,
		lengthState: LengthState,
		lengthPeriodCount: Int?,
	)

	fun showPeriodCount(state: RecommendationsState, periodCount: Int?)

	fun showNotificationSettings(
		state: MedicineEditingState,
		unit: MedicamentUnit?,
		notifications: List<LocalMedicineNotificationModel>,
		singleCount: Int?,
		maxInDayCount: Int?,
		intervalCount: Int?,
	)

	/**
	 * selectedDays is a list of Boolean flags, given with nullable intake, break and interval
	 * counts for the chosen ReceptionMode.
	 */
	fun showIntakeSchedule(
		state: ReceptionMode,
		selectedDays: List<Boolean>,
		intakePeriod: Int?,
		breakPeriod: Int?,
		interval: Int?,
	)

	fun hideKeyboard()

	fun setEditingState(state: MedicineEditingState)

	fun setVisible(isVisible: Boolean)

	fun showProgress(isInProgress: Boolean)

	/**
	 * Unlike showProgress, this progress callback also carries an optional error.
	 */
	fun onMedicineProgress(isInProgress: Boolean, error: Throwable? = null)

	/**
	 * Receives the Int indexes that were updated.
	 */
	fun notifyIndexesUpdated(updatedIndexes: List<Int>)

	fun resetState()

	fun goBack()

	fun refresh()

	fun setMedicalRecordId(medRecordId: Long)
}
