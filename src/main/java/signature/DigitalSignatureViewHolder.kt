package signature

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import java.util.Date
import me.ondoc.data.models.DigitalSignatureModel
import me.ondoc.patient.R

interface DigitalSignatureCallbacks {
    fun showDigitalSignatureActions(digitalSignatureId: Long)
}

object DigitalSignatureViewHolder {
    fun addTo(inflater: LayoutInflater, container: ViewGroup, model: DigitalSignatureModel?, callbacks: DigitalSignatureCallbacks) {
        model ?: return
        val view = inflater.inflate(R.layout.item_mini_card, container, false)
        view.findViewById<TextView>(R.id.mini_title).text = model.signerName
        view.findViewById<TextView>(R.id.mini_subtitle).text =
            model.signedAt?.let { DateFormat.getDateFormat(container.context).format(Date(it)) }
        view.setOnClickListener { callbacks.showDigitalSignatureActions(model.id) }
        container.addView(view)
    }
}
