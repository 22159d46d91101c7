package clinic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import me.ondoc.patient.R
import me.ondoc.patient.data.models.vm.MiniClinicViewModel

interface MiniClinicCallbacks {
    fun openClinic(clinicId: Long)
}

class MiniClinicViewHolder(val itemView: View) {
    private val name: TextView = itemView.findViewById(R.id.mini_title)
    private val address: TextView = itemView.findViewById(R.id.mini_subtitle)

    fun onBind(model: MiniClinicViewModel, callbacks: MiniClinicCallbacks) {
        name.text = model.name
        address.text = model.address
        address.isVisible = !model.address.isNullOrEmpty()
        itemView.setOnClickListener { callbacks.openClinic(model.id) }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            MiniClinicViewHolder(inflater.inflate(R.layout.item_mini_card, parent, false))
    }
}
