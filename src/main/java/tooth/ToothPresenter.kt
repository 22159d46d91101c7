/*
 * Edits one tooth record for a tooth view. setTooth keeps the given tooth as the source and makes
 * a copy, and the setters change only that copy. submit compares the copy with the source to
 * choose between reopening the editor, reporting no change, or asking for confirmation. The
 * working copy is saved through getState and restoreState.
 */
package tooth

import mvp.BasePresenter

import me.ondoc.data.models.local.LocalToothModel

class ToothPresenter<View: ToothView> : BasePresenter<View, Unit>(), ToothMvpPresenter<View> {

    @JvmField
    var sourceTooth = LocalToothModel()
    @JvmField
    var currentTooth = LocalToothModel()

    override fun getState(): HashMap<String, Any>? {
        return hashMapOf<String, Any>(TOOTH_OUT_STATE to currentTooth)
    }

    override fun resetTooth() {
        currentTooth.clean()

        renderTooth()
    }

    override fun submit() {
        when {
            // A cleaned tooth reopens the editor with the original values.
            currentTooth.isEmpty -> view?.showToothEditor(sourceTooth)
            currentTooth == sourceTooth -> view?.showNothingChanged()
            else -> view?.showConfirmation(currentTooth)
        }
    }

    fun renderTooth() {
        val view = view ?: return

        view.showToothState(currentTooth.number, currentTooth.state)
        view.showBeforeTreatment(currentTooth.beforeTreatment)
        view.showAfterTreatment(currentTooth.afterTreatment)
    }

    override fun setTooth(tooth: LocalToothModel) {
        sourceTooth = tooth

        // Edits go to the copy so that submit can still compare it against the untouched source.
        currentTooth = tooth.copy()
    }

    override fun setAfterTreatment(afterTreatment: String?) {
        // Empty text is stored as null, so a cleared field and a never-filled field compare the
        // same.
        currentTooth.afterTreatment = if (afterTreatment.isNullOrEmpty()) null else afterTreatment
    }

    override fun setBeforeTreatment(beforeTreatment: String?) {
        currentTooth.beforeTreatment = if (beforeTreatment.isNullOrEmpty()) null else beforeTreatment
    }

    override fun setToothState(toothState: String) {
        // Skips the redraw when the state is unchanged.
        if (currentTooth.state == toothState) return

        currentTooth.state = toothState

        view?.showToothState(currentTooth.number, currentTooth.state)
    }

    override fun restoreState(state: Map<String, Any>?) {
        super.restoreState(state)

        if (state != null) {
            // Only the working copy is restored; sourceTooth stays whatever setTooth last set.
            currentTooth = state[TOOTH_OUT_STATE] as LocalToothModel
        }
    }

    override fun viewIsReady(isFirstStart: Boolean) {
        super.viewIsReady(isFirstStart)

        renderTooth()
    }

    companion object {
        const val TOOTH_OUT_STATE = "TOOTH_OUT_STATE"
    }
}
