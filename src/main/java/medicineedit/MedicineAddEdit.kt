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
import fragmenthost.FragmentScreen
import io.reactivex.disposables.Disposable
import me.ondoc.data.models.MedicamentSuggestionModel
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

private const val ARG_MEDICAL_DATA_ID = "medicalDataId"

fun medicineAddEditScreen(destination: Destination.MedicineAddEdit): ScreenContent =
    FragmentScreen(MedicineEditFragment::class.java.name, bundleOf(ARG_MEDICAL_DATA_ID to destination.medicalDataId))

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
    private lateinit var namePopup: ListPopupWindow
    private lateinit var mkbPopup: ListPopupWindow
    private lateinit var mkbAdapter: MkbAdapter
    private var mkbRequest: Disposable? = null

    /** True while the screen puts a picked value into a field, so that typing alone searches. */
    private var filling = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = requireContext().column()
        name = root.field("Medicine")
        diagnosis = root.field("Diagnosis (ICD-10)")
        status = root.label()
        val medicalDataId = requireArguments().getLong(ARG_MEDICAL_DATA_ID, -1)
        deletePresenter = MedicineDeletePresenter(usecases, processor)
        deletePresenter.setMedicalDataId(medicalDataId)
        if (medicalDataId != -1L) root.button("Delete") { deletePresenter.deleteMedicine() }
        suggestionsPresenter = MedicamentSuggestionsPresenter(usecases, processor)
        name.doAfterTextChanged { if (!filling && !it.isNullOrBlank()) suggestionsPresenter.searchMedicamentSuggestions(it.toString()) }
        diagnosis.doAfterTextChanged { if (!filling && !it.isNullOrBlank()) searchMkb(it.toString()) }
        namePopup = ListPopupWindow(requireContext()).apply { anchorView = name }
        mkbAdapter = MkbAdapter(requireContext(), this)
        mkbPopup = ListPopupWindow(requireContext()).apply {
            anchorView = diagnosis
            setAdapter(mkbAdapter)
        }
        return root.scrolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        deletePresenter.attach(this, viewLifecycleOwner, savedStateRegistry, "delete")
        suggestionsPresenter.attach(this, viewLifecycleOwner, savedStateRegistry, "suggestions")
    }

    override fun onDestroyView() {
        mkbRequest?.dispose()
        mkbAdapter.destroy()
        namePopup.dismiss()
        mkbPopup.dismiss()
        super.onDestroyView()
    }

    private fun fill(field: EditText, text: String) {
        filling = true
        field.setText(text)
        filling = false
    }

    private fun searchMkb(query: String) {
        mkbRequest?.dispose()
        mkbRequest = processor.process(usecases.getMkb(query)).subscribe(
            {
                mkbAdapter.setItems(it)
                if (it.isEmpty()) mkbPopup.dismiss() else mkbPopup.show()
            },
            { status.text = "Error: ${it.message ?: it}" },
        )
    }

    override fun onMkbSelected(id: Long, title: String) {
        fill(diagnosis, title)
        mkbPopup.dismiss()
    }

    override fun setMedicamentSuggestions(suggestions: List<MedicamentSuggestionModel>) {
        namePopup.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, suggestions.map { it.name }))
        namePopup.setOnItemClickListener { _, _, position, _ ->
            fill(name, suggestions[position].name)
            namePopup.dismiss()
        }
        if (suggestions.isEmpty()) namePopup.dismiss() else namePopup.show()
    }

    override fun onSearchMedicamentSuggestionProgress(isInProgress: Boolean, error: Throwable?) = progress(isInProgress, error, "Searching…")

    override fun onDeleteMedicineProgress(isInProgress: Boolean, error: Throwable?) {
        progress(isInProgress, error, "Deleting…")
        if (!isInProgress && error == null) navigator.back()
    }

    private fun progress(isInProgress: Boolean, error: Throwable?, text: String) {
        status.text = when {
            error != null -> "Error: ${error.message ?: error}"
            isInProgress -> text
            else -> ""
        }
    }

    override fun showProgress() {
        status.text = "Loading…"
    }
}
