/*
 * Searches medicaments by a text query and passes each resulting suggestion list to a
 * MedicamentSuggestionsView. Progress is shown while a search runs, and errors arrive through the
 * same progress callback.
 */
package medicine

import processing.DataProcessor

import mvp.createSubscription
import mvp.BasePresenter

import patient.api.facade.PatientUsecases

import me.ondoc.data.models.MedicamentSuggestionModel

class MedicamentSuggestionsPresenter<View : MedicamentSuggestionsView>(
	private val usecases: PatientUsecases,
	processor: DataProcessor
) : BasePresenter<View, List<MedicamentSuggestionModel>>(processor), MedicamentSuggestionsContract<View> {

	override fun onError(error: Throwable) {
		view?.onSearchMedicamentSuggestionProgress(false, error)
	}

	override fun onStart() {
		view?.onSearchMedicamentSuggestionProgress(true)
		subscribeTo(createObservable(), this)
	}

	/**
	 * Each emitted list goes straight to the view without filtering.
	 */
	override fun onNext(result: List<MedicamentSuggestionModel>) {
		view?.setMedicamentSuggestions(result)
	}

	fun searchMedicamentSuggestions(query: String) {
		// Unsubscribes from the current observable before the new search starts.
		unsubscribe(createObservable())
		view?.onSearchMedicamentSuggestionProgress(true)
		execute(createSubscription(this, usecases.searchMedicaments(query), this))
	}

	override fun onComplete() {
		super.onComplete()
		view?.onSearchMedicamentSuggestionProgress(false)
	}
}
