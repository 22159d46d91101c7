/*
 * Lists four fixed rows in a RecyclerView and acts as the callbacks for all of them. The find row
 * opens the clinic search, the favorite row opens clinic selection for a result, and the records
 * and bonus rows navigate to destinations. A picked clinic is marked as a favorite in the default
 * Realm. When its id is positive, it is also sent through DataProcessor, and any error is shown as
 * a toast.
 */
package clinic.feed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import errors.errorMessage
import io.realm.Realm
import me.ondoc.data.models.ClinicModel
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.ui.screens.clinics.select.SelectClinicActivity
import me.ondoc.patient.ui.screens.search.ClinicSearchNewActivity
import nav.Navigator
import org.koin.android.ext.android.inject
import patient.api.facade.PatientUsecases
import patient.api.facade.addFavoriteClinic
import processing.DataProcessor

/** The clinic feed rows: find a clinic, add a favorite, records, bonus. */
class ClinicFeedFragment : Fragment(), FindClinicCallbacks, ClinicFavoriteCallbacks, MedRecordCallbacks, FeedBonusCallbacks {
  /**
   * Injected by Koin; the Destination qualifier selects the matching navigator.
   */
  private val navigator: Navigator<Destination> by inject(Destination.qualifier)
  private val usecases: PatientUsecases by inject()
  private val processor: DataProcessor by inject()

  /** The picked clinic (stored by the search or by AddClinicActivity) becomes a favorite, on the server too unless only stored here. */
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  private val pickFavorite = registerForActivityResult(StartActivityForResult()) { result ->
    val data = result.data?.takeIf { result.resultCode == Activity.RESULT_OK } ?: return@registerForActivityResult
    // The extra must hold a Pair<Long, String>; only its first value, the id, is used.
    val (id) = data.getSerializableExtra("extra::clinic_id") as Pair<Long, String>
    // The flag is set only if the clinic is already stored locally; use closes the Realm instance
    // afterwards.
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r -> ClinicModel.findById(r, id)?.let { r.insertOrUpdate(it.copy(isFavorite = true)) } }
    }
    // Example: id 42 is marked locally and then on the server, while id 0 or below stays local
    // only. The toast is skipped if the fragment has lost its context.
    if (id > 0) processor.process(usecases.addFavoriteClinic(id))
      .subscribe({}, { error -> context?.let { Toast.makeText(it, errorMessage(error), Toast.LENGTH_LONG).show() } })
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    RecyclerView(requireContext()).also {
      it.layoutManager = LinearLayoutManager(context)
      it.adapter = FeedAdapter()
    }

  override fun onFindClinicClick() = ClinicSearchNewActivity.start(requireActivity(), null, null)

  override fun onFavoriteClick() = pickFavorite.launch(Intent(requireContext(), SelectClinicActivity::class.java))

  override fun onMedRecordClick() = navigator.navigate(Destination.Health)

  override fun onFeedBonusClick() = navigator.navigate(Destination.InviteClinicBonus)

  private inner class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // There are always four rows, and each position is its own view type, so a holder is only
    // reused at the position it was made for.
    override fun getItemCount() = 4

    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(parent.context).let {
      when (viewType) {
        // 0 is find clinic, 1 is favorite, 2 is medical record, and 3 or above is bonus.
        0 -> FindClinicViewHolder.create(it, parent)
        1 -> ClinicFavoriteViewHolder.create(it, parent)
        2 -> MedRecordViewHolder.create(it, parent)
        else -> FeedBonusViewHolder.create(it, parent)
      }
    }

    // Each holder gets this fragment as its callbacks; any other holder is assumed to be the bonus
    // holder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
      is FindClinicViewHolder -> holder.bind(this@ClinicFeedFragment)
      is ClinicFavoriteViewHolder -> holder.bind(this@ClinicFeedFragment)
      is MedRecordViewHolder -> holder.bind(this@ClinicFeedFragment)
      else -> (holder as FeedBonusViewHolder).bind(this@ClinicFeedFragment)
    }
  }
}
