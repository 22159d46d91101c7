/*
 * Holds one inflated dropdown row. bind stores the model and listener and shows the model's
 * complex title. The click listener set once in init reports the current model's id and title to
 * the listener. A click before any bind does nothing, because model is still null. destroy clears
 * both the listener and the root's click listener, so later clicks are ignored.
 */
package mkb.dropdown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.Destroyable
import dropdownui.DropdownLayouts
import me.ondoc.data.models.MkbModel
import viewbinders.ViewBinders

class MkbViewHolder private constructor(
    root: View,
) : RecyclerView.ViewHolder(root), Destroyable {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): MkbViewHolder {
            return MkbViewHolder(inflater.inflate(DropdownLayouts.item_selectable_dropdown, parent, false))
        }
    }

    private val titleView: TextView by ViewBinders.bindView(this, android.R.id.text1)
    private val clickListener: View.OnClickListener = View.OnClickListener { view -> onRootClick(view) }

    init {
        root.setOnClickListener(clickListener)
    }

    var callbacks: MkbSelectListener? = null
    var model: MkbModel? = null

    fun bind(model: MkbModel, callbacks: MkbSelectListener) {
        this.model = model
        this.callbacks = callbacks

        titleView.text = model.getComplexTitle()
    }

    override fun destroy() {
        this.callbacks = null
        itemView.setOnClickListener(null)
    }

}

private fun MkbViewHolder.onRootClick(view: View) {
    val model = model ?: return
    callbacks?.onMkbSelected(model.getId(), model.getComplexTitle())
}
