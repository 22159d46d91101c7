/*
 * Binds a doctor's name and specialization into an inflated mini card. A tap passes the doctor's
 * id to the callbacks.
 */
package doctor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.ondoc.patient.R
import me.ondoc.patient.data.models.vm.MiniDoctorViewModel
import viewext.bindMiniCard

interface MiniDoctorCallbacks {
	fun openDoctor(doctorId: Long)
}

class MiniDoctorViewHolder(val itemView: View) {
	fun onBind(model: MiniDoctorViewModel, callbacks: MiniDoctorCallbacks) =
		itemView.bindMiniCard(model.fullName, model.specialization) { callbacks.openDoctor(model.id) }

	companion object {
		/**
		 * Inflates without attaching to the parent, so the caller attaches the view.
		 */
		fun create(inflater: LayoutInflater, parent: ViewGroup) = MiniDoctorViewHolder(inflater.inflate(R.layout.item_mini_card, parent, false))
	}
}
