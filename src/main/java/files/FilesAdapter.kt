package files

import adapters.ItemClickListener
import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.ondoc.data.models.FileModel
import me.ondoc.patient.R

class FilesAdapter(private val context: Context, private val listener: ItemClickListener<Long>) :
    RecyclerView.Adapter<FilesAdapter.Holder>() {

    data class Item(val id: Long, val name: String, val size: Long)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.mini_title)
        val size: TextView = view.findViewById(R.id.mini_subtitle)
    }

    private var items: List<Item> = emptyList()

    fun setItems(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_mini_card, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.size.text = Formatter.formatShortFileSize(context, item.size)
        holder.itemView.setOnClickListener { listener.onItemClick(item.id) }
    }

    companion object {
        fun createItems(files: List<FileModel>) = files.map { Item(it.id, it.name.ifEmpty { it.url.orEmpty() }, it.size) }
    }
}
