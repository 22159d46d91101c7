/*
 * Adapts a list of MkbModel items into dropdown rows. Each row keeps its MkbViewHolder in the
 * view's tag, so a recycled row is rebound instead of being inflated again. Row clicks reach this
 * adapter as an MkbSelectListener and are forwarded to the callbacks given at construction until
 * destroy clears them.
 */
package mkb.dropdown

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filterable
import common.Destroyable
import dropdownui.DropdownLayouts
import extensions.ContextExtensions
import me.ondoc.data.models.MkbModel

class MkbAdapter(
    context: Context,
    callbacks: MkbSelectListener,
) : ArrayAdapter<MkbModel>(context, DropdownLayouts.item_selectable_dropdown), MkbSelectListener, Destroyable, Filterable {

    private val inflater: LayoutInflater = ContextExtensions.layoutInflater(context)

    private var listener: MkbSelectListener? = callbacks

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        if(convertView != null) {
            view = convertView
            val tag = view.tag
            // A recycled view whose tag is not an MkbViewHolder is returned without being rebound.
            if (tag is MkbViewHolder)
                tag.bind(getItem(position), this)
        } else {
            val holder = MkbViewHolder.create(inflater, parent)
            holder.bind(getItem(position), this)
            view = holder.itemView
            view.tag = holder
        }

        return view
    }

    /**
     * Count and items come from the list ArrayAdapter keeps, which its inherited filter narrows.
     */
    override fun getItem(position: Int): MkbModel = super.getItem(position)!!

    /**
     * Row ids come from the model rather than from the position.
     */
    override fun getItemId(position: Int): Long = getItem(position).getId()

    /**
     * Copies the elements into ArrayAdapter's list, so later changes to the argument list are
     * not seen.
     */
    fun setItems(items: List<MkbModel>) {
        clear()
        addAll(items)
    }

    override fun onMkbSelected(id: Long, title: String) {
        listener?.onMkbSelected(id, title)
    }

    override fun destroy() {
        // After this, selections are dropped here, although holders still keep this adapter as
        // their callbacks.
        listener = null
    }
}
