/*
 * Shows files as mini cards with their name and short size, and a click passes the file's id to
 * the listener. setItems replaces the whole list.
 */
package files

import adapters.ItemClickListener
import android.content.Context
import android.text.format.Formatter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.ondoc.data.models.FileModel
import viewext.bindMiniCard
import viewext.miniCard

class FilesAdapter(private val context: Context, private val listener: ItemClickListener<Long>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<FileModel> = emptyList()

    fun setItems(items: List<FileModel>) {
        this.items = items
        // Redraws every row, because the list is swapped rather than compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(parent.miniCard()) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(items[position]) {
        holder.itemView.bindMiniCard(name, Formatter.formatShortFileSize(context, size)) { listener.onItemClick(id) }
    }

    companion object {
        /** Files named by their URL when they have no name. */
        fun createItems(files: List<FileModel>) = files.map { it.copy(name = it.name.ifEmpty { it.url.orEmpty() }) }
    }
}
