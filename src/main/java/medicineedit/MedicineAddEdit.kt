/*
 * A medicine form built in code and hosted as a screen body whose only argument is the medical
 * data id. Typing a name asks MedicamentSuggestionsPresenter for suggestions, while typing a
 * diagnosis runs getMkb directly; each result fills a popup under its field, and a pick writes
 * back into that field. Deletion goes through MedicineDeletePresenter, and the screen goes back
 * once it ends without error. The presenters are created in onCreateView, attached in
 * onViewCreated, and the popups and any pending query are torn down in onDestroyView.
 */
package medicineedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.savedstate.SavedStateRegistryOwner
import fragmenthost.FragmentScreen
import io.reactivex.disposables.Disposable
import me.ondoc.data.models.MedicamentSuggestionModel
import me.ondoc.patient.R
import me.ondoc.patient.core.navigation.Destination
import medicine.MedicamentSuggestionsPresenter
import medicine.MedicamentSuggestionsView
import medicine.MedicineDeletePresenter
import medicine.MedicineDeleteView
import mkb.dropdown.MkbAdapter
import mkb.dropdown.MkbSelectListener
import mvp.*
import nav.Navigator
import org.koin.android.ext.android.inject
import patient.api.facade.PatientUsecases
import processing.DataProcessor
import screens.ScreenContent

/**
 * The id goes under "medicalDataId", the key onCreateView reads.
 */
fun medicineAddEditScreen(destination: Destination.MedicineAddEdit) = ScreenContent(
    R.string.screen_medicine_add_edit,
    FragmentScreen(MedicineEditFragment::class.java.name, bundleOf("medicalDataId" to destination.medicalDataId)).body,
)

/** The medicine form: the name with medicament suggestions, the diagnosis from the MKB list, deletion of a stored medicine. */
class MedicineEditFragment : Fragment(), MedicineDeleteView, MedicamentSuggestionsView, MkbSelectListener {

    private val usecases: PatientUsecases by inject()
    private val processor: DataProcessor by inject()
    private val navigator: Navigator<Destination> by inject(Destination.qualifier)
    private lateinit var deletePresenter: MedicineDeletePresenter<MedicineEditFragment>
    private lateinit var suggestionsPresenter: MedicamentSuggestionsPresenter<MedicineEditFragment>
    private lateinit var name: EditText
    private lateinit var diagnosis: EditText
    private lateinit var status: TextView
    internal lateinit var namePopup: ListPopupWindow
    private lateinit var mkbPopup: ListPopupWindow
    internal lateinit var mkbAdapter: MkbAdapter
    private var mkbRequest: Disposable? = null

    /** True while the screen puts a picked value into a field, so that typing alone searches. */
    private var filling = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = context.column()
        name = root.field("Medicine")
        diagnosis = root.field("Diagnosis (ICD-10)")
        status = root.label()
        // requireArguments throws when no arguments were set, and getLong gives 0 for a missing
        // key.
        val medicalDataId = requireArguments().getLong("medicalDataId")
        deletePresenter = MedicineDeletePresenter(usecases, processor)
        deletePresenter.setMedicalDataId(medicalDataId)
        if (medicalDataId != -1L) root.button("Delete") { deletePresenter.deleteMedicine() }
        suggestionsPresenter = MedicamentSuggestionsPresenter(usecases, processor)
        // Blank text never searches, and filling keeps fill's own setText from starting a search.
        // Each other change searches at once.
        name.doAfterTextChanged { if (!filling && !it.isNullOrBlank()) suggestionsPresenter.searchMedicamentSuggestions(it.toString()) }
        diagnosis.doAfterTextChanged { if (!filling && !it.isNullOrBlank()) searchMkb(it.toString()) }
        namePopup = ListPopupWindow(context).apply {
            anchorView = name
            // The items are the suggestion names from setMedicamentSuggestions, so the picked text
            // is a name.
            setOnItemClickListener { parent, _, position, _ -> fill(name, "${parent.getItemAtPosition(position)}", this) }
        }
        // This fragment is passed as the MkbSelectListener; onMkbSelected then fills the diagnosis
        // field.
        mkbAdapter = MkbAdapter(context, this)
        mkbPopup = ListPopupWindow(context).apply {
            anchorView = diagnosis
            setAdapter(mkbAdapter)
        }
        return root.scrolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the view lifecycle owner is not a SavedStateRegistryOwner; the two
        // presenters attach under different keys.
        val owner = viewLifecycleOwner as SavedStateRegistryOwner
        deletePresenter.attach(this, owner, "delete")
        suggestionsPresenter.attach(this, owner, "suggestions")
    }

    override fun onDestroyView() {
        // The running query is disposed first so that its callback cannot reach the adapter or
        // popup after they are torn down.
        mkbRequest?.dispose()
        mkbAdapter.destroy()
        namePopup.dismiss()
        mkbPopup.dismiss()
        super.onDestroyView()
    }

    private fun fill(field: EditText, text: String, popup: ListPopupWindow) {
        // The text watcher runs inside setText, so raising filling only around that call makes it
        // skip the search.
        filling = true
        field.setText(text)
        filling = false
        popup.dismiss()
    }

    private fun ListPopupWindow.showIf(show: Boolean) = if (show) show() else dismiss()

    private fun searchMkb(query: String) {
        // Only the latest text's results reach the popup: typing "ab" and then "abc" disposes the
        // "ab" request.
        mkbRequest?.dispose()
        mkbRequest = processor.process(usecases.getMkb(query)).subscribe({
            mkbAdapter.setItems(it)
            mkbPopup.showIf(it.isNotEmpty())
        }, { status.showProgress(false, it, "") })
    }

    override fun onMkbSelected(id: Long, title: String) = fill(diagnosis, title, mkbPopup)

    override fun setMedicamentSuggestions(suggestions: List<MedicamentSuggestionModel>) {
        // A new adapter on every update; an empty list dismisses the popup.
        namePopup.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, suggestions.map { it.name }))
        namePopup.showIf(suggestions.isNotEmpty())
    }

    override fun onSearchMedicamentSuggestionProgress(isInProgress: Boolean, error: Throwable?) = status.showProgress(isInProgress, error, "Searching…")

    override fun onDeleteMedicineProgress(isInProgress: Boolean, error: Throwable?) {
        status.showProgress(isInProgress, error, "Deleting…")
        // Goes back only after a finished, error-free delete; a failure stays on the screen with
        // the error shown.
        if (!isInProgress && error == null) navigator.back()
    }

    override fun showProgress() = status.setText("Loading…")
}
