package doctor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import me.ondoc.patient.R
import me.ondoc.patient.data.models.vm.MiniDoctorViewModel

interface MiniDoctorCallbacks {
    fun openDoctor(doctorId: Long)
}

class MiniDoctorViewHolder(val itemView: View) {
    private val name: TextView = itemView.findViewById(R.id.mini_title)
    private val specialization: TextView = itemView.findViewById(R.id.mini_subtitle)

    fun onBind(model: MiniDoctorViewModel, callbacks: MiniDoctorCallbacks) {
        name.text = model.fullName
        specialization.text = model.specialization
        specialization.isVisible = !model.specialization.isNullOrEmpty()
        itemView.setOnClickListener { callbacks.openDoctor(model.id) }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            MiniDoctorViewHolder(inflater.inflate(R.layout.item_mini_card, parent, false))
    }
}
