/*
 * Reports medicine deletion progress, with an optional error on failure.
 */
package medicine

import mvp.BaseView

interface MedicineDeleteView : BaseView {

	fun onDeleteMedicineProgress(isInProgress: Boolean, error: Throwable? = null)
}
