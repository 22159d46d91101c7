/*
 * Searches clinics as the user types: each change of the query field asks ClinicSearchPresenter
 * for clinics whose name or address contains the query, ignoring case. The presenter collects them
 * on the io scheduler into found. The fragment reads found on the main thread, passes it through
 * the overridable order and shows it as rows. A tapped row maps by position to that ordered list.
 * Both presenter delegates route a selected id to the listener's onClinicPicked.
 */
package searchoverlay

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import clinicaction.ClinicActionListener
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.ondoc.data.models.ClinicModel
import me.ondoc.patient.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import patient.api.facade.PatientApiFacade

/** A query field (initially the "extra::query" argument) over the clinics found for it; a tap shows a clinic's actions. */
abstract class SearchOverlayFragment : Fragment(), ClinicActionListener {
    private val presenter by lazy { ClinicSearchPresenter(this) }
    private val rows by lazy { ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1) }
    /**
     * The clinics behind the rows, in row order. A tapped position indexes this list, so it is
     * replaced whenever the adapter's rows are.
     */
    private var shown = emptyList<ClinicModel>()
    /**
     * The running search; disposing it on each new query keeps an older result from landing after
     * a newer one.
     */
    private var search: Disposable? = null
    protected lateinit var queryBar: LinearLayout

    fun presenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(requireContext()).apply {
            val queryView = EditText(context).apply {
                setHint(R.string.clinic_search_hint)
                setSingleLine()
                setText(arguments?.getString("extra::query"))
                doAfterTextChanged { search(this) }
            }
            // setText ran before the listener existed, so it fired no change; this call gives the
            // first list, and a blank query lists every clinic.
            search(queryView)
            queryBar = LinearLayout(context).apply { addView(queryView, LinearLayout.LayoutParams(0, -2, 1f)) }
            orientation = LinearLayout.VERTICAL
            // Opaque and clickable: as an overlay it hides and shields what lies under it.
            setBackgroundColor(Color.WHITE)
            isClickable = true
            addView(queryBar)
            addView(ListView(context).also {
                it.adapter = rows
                it.setOnItemClickListener { _, _, position, _ -> showClinicActions(shown[position].id) }
            }, LinearLayout.LayoutParams(-1, 0, 1f))
        }

    override fun onDestroyView() {
        search?.dispose()
        super.onDestroyView()
    }

    private fun search(queryView: EditText) {
        search?.dispose()
        // Results come back on the main executor because showFound changes the adapter; a failure
        // shows its message as the field's error.
        search = presenter.search(queryView.text.toString())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext())))
            .subscribe({ showFound() }, { queryView.error = it.message })
    }

    protected fun showFound() {
        // doOnSuccess set found before this callback, so the rows match the search that just
        // finished.
        shown = order(presenter.found)
        rows.clear()
        rows.addAll(shown.map { listOfNotNull(it.name, it.address).joinToString("\n") })
    }

    protected open fun order(clinics: List<ClinicModel>): List<ClinicModel> = clinics
}

/** Finds clinics through the facade and hands a selected one to the view as its pick. */
class ClinicSearchPresenter(private val view: ClinicActionListener) : KoinComponent {
    private val api: PatientApiFacade by inject()
    /**
     * Volatile because doOnSuccess writes it on an io thread and the main thread reads it.
     */
    @Volatile var found: List<ClinicModel> = emptyList()
        private set
    val clinicSearchOverlayDelegate = OverlayDelegate()
    val clinicSearchResultsDelegate = ResultsDelegate()

    fun search(query: String) = api.getClinics()
        .filter { query.isBlank() || it.name.contains(query, true) || it.address.orEmpty().contains(query, true) }
        .toList()
        .subscribeOn(Schedulers.io())
        .doOnSuccess { found = it }

    private fun pick(id: Long) {
        val clinic = found.firstOrNull { it.id == id } ?: return
        view.onClinicPicked(clinic.id to clinic.name, Triple(clinic.latitude, clinic.longitude, clinic.address))
    }

    inner class OverlayDelegate {
        fun onClinicSelected(id: Long) = pick(id)
    }

    inner class ResultsDelegate {
        fun onResultClinicSelected(id: Long) = pick(id)
    }
}
