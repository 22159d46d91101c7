/*
 * Shows medicament suggestion lists and the search's progress or error state.
 */
package medicine

import mvp.BaseView

import me.ondoc.data.models.MedicamentSuggestionModel

interface MedicamentSuggestionsView : BaseView {

	fun onSearchMedicamentSuggestionProgress(isInProgress: Boolean, error: Throwable? = null)

	fun setMedicamentSuggestions(suggestions: List<MedicamentSuggestionModel>)
}
