/*
 * Wraps an inflated item_mini_card view, outside any RecyclerView, and fills it with a clinic's
 * name and address; the lambda given to bindMiniCard reports the clinic id to openClinic.
 */
package clinic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.ondoc.patient.R
import me.ondoc.patient.data.models.vm.MiniClinicViewModel
import viewext.bindMiniCard

interface MiniClinicCallbacks {
    fun openClinic(clinicId: Long)
}

class MiniClinicViewHolder(val itemView: View) {
    fun onBind(model: MiniClinicViewModel, callbacks: MiniClinicCallbacks) =
        itemView.bindMiniCard(model.name, model.address) { callbacks.openClinic(model.id) }

    companion object {
        /**
         * Inflates without attaching the view to the parent.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup) = MiniClinicViewHolder(inflater.inflate(R.layout.item_mini_card, parent, false))
    }
}
