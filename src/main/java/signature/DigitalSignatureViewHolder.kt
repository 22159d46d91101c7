/*
 * Adds a mini card for a digital signature to a container. Its title is the signer name and its
 * subtitle the signed date in the device's date format. A click asks the callbacks for that
 * signature's actions.
 */
package signature

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.Date
import me.ondoc.data.models.DigitalSignatureModel
import me.ondoc.patient.R
import viewext.bindMiniCard

interface DigitalSignatureCallbacks {
    fun showDigitalSignatureActions(digitalSignatureId: Long)
}

object DigitalSignatureViewHolder {
    fun addTo(inflater: LayoutInflater, container: ViewGroup, model: DigitalSignatureModel?, callbacks: DigitalSignatureCallbacks) {
        // A null model adds nothing.
        model ?: return
        container.addView(inflater.inflate(R.layout.item_mini_card, container, false).apply {
            bindMiniCard(model.signerName, model.signedAt?.let { DateFormat.getDateFormat(context).format(Date(it)) }) {
                callbacks.showDigitalSignatureActions(model.id)
            }
        })
    }
}
