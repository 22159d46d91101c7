/*
 * Shows a chat room's messages in a RecyclerView of plain TextViews, with one extra row after the
 * last message while someone types. Taps and long presses become calls on
 * ChatMessageActionsListener. setItems, showTyping and hideTyping change the rows. ChatRoomState
 * decides whether a first fill scrolls and whether shown messages get marked read.
 * FailedMessageDialogFragment offers to resend or delete a failed message, identified by its hash,
 * and passes the choice to the parent fragment's FailedMessageDialogListener.
 */
package chatmessages

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import chatstate.ChatRoomState
import lists.ItemsAdapter
import me.ondoc.data.models.ChatMessageModel
import me.ondoc.patient.R

/**
 * Implemented by the adapter's owner: every tap, long press and read mark made by the adapter
 * arrives here, and markMessageRead receives the message id.
 */
interface ChatMessageActionsListener {
    fun openDoctor(doctorId: Long)
    fun openClinic(clinicId: Long)
    fun openPatient(patientId: Long)
    fun openImages(ids: LongArray, selectedId: Long)
    fun downloadFile(fileName: String, fileUri: String)
    fun copyText(text: String)
    fun showFailedMessageOptions(messageHash: String)
    fun resendMessage(messageHash: String)
    fun markMessageRead(model: Long)
}

/** A room's messages, oldest first, then a "typing" row while the other side types. */
class ChatMessagesAdapter(
    private val context: Context,
    private val listener: ChatMessageActionsListener,
    private val chatRoomState: ChatRoomState,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemsAdapter<ChatMessageModel> {
    private var messages = emptyList<ChatMessageModel>()
    private var typing = false
    private var typingName: String? = null
    private var roomType = ""
    /**
     * Set only once the adapter is attached, so scrolling before then does nothing.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Example: going from 0 to 20 items scrolls to row 19 when the state is Opened, but not when
     * it is Restored. A list that shrinks or keeps the same count never scrolls.
     */
    override fun setItems(items: List<ChatMessageModel>) {
        // A restored screen keeps its scroll position; otherwise new messages are brought into view.
        val scroll = items.size > messages.size && !(messages.isEmpty() && chatRoomState == ChatRoomState.Restored)
        messages = items
        notifyDataSetChanged()
        if (scroll) scrollToStart()
    }

    fun showTyping(name: String?) {
        typingName = name
        // The typing row sits at position messages.size. A second showTyping only refreshes the
        // row's name instead of inserting another row.
        if (typing) notifyItemChanged(messages.size) else notifyItemInserted(messages.size)
        typing = true
        // Called after typing is set, so itemCount already includes the typing row.
        scrollToStart()
    }

    fun hideTyping() {
        // Notifies a removal only when the row was shown, so repeated calls change nothing.
        if (typing) notifyItemRemoved(messages.size)
        typing = false
    }

    fun setRoomType(roomType: String) {
        this.roomType = roomType
    }

    /** Brings the newest row, at the bottom, into view. */
    fun scrollToStart() {
        // The guard keeps itemCount - 1 from being -1 on an empty list.
        if (itemCount > 0) recyclerView?.scrollToPosition(itemCount - 1)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Example: 5 messages while someone is typing gives 6 rows.
     */
    override fun getItemCount() = messages.size + if (typing) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This is 8 dp in pixels; at density 2.0 it is 16.
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        return object : RecyclerView.ViewHolder(TextView(context).apply {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; every row uses this one
            // holder type.
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            setPadding(pad, pad, pad, pad)
        }) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        // A position with no message is the typing row.
        val message = messages.getOrNull(position)
        val mine = message?.isMine == true
        text.gravity = if (mine) Gravity.END else Gravity.START
        text.setBackgroundColor(if (mine) 0xFFE3F2FD.toInt() else 0)
        text.setOnClickListener { message?.let(::onClick) }
        text.setOnLongClickListener { message != null && onLongClick(message) }
        if (message == null) {
            text.text = typingName?.let { context.getString(R.string.chat_typing, it) } ?: context.getString(R.string.chat_typing_someone)
            return
        }
        val status = if (message.isFailed) context.getString(R.string.chat_message_failed)
        else DateFormat.getTimeFormat(context).format(message.createdAt) + if (!mine) "" else if (message.isRead) " ✓✓" else " ✓"
        // The author name (for other people's messages only), the text and the file name are each
        // dropped when null; the status always comes last.
        text.text = listOfNotNull(message.authorName.takeUnless { mine }, message.text, message.file?.name, status).joinToString("\n")
        // Runs on every bind of an incoming unread message with a positive id, so it can repeat
        // until the model shows the message as read; nothing is marked in a Disabled room.
        if (!mine && !message.isRead && message.id > 0 && chatRoomState != ChatRoomState.Disabled) listener.markMessageRead(message.id)
    }

    private fun onLongClick(message: ChatMessageModel): Boolean {
        // Returns false, leaving the long press unhandled, when a message that did not fail has no
        // text.
        if (message.isFailed) listener.resendMessage(message.hash) else listener.copyText(message.text ?: return false)
        return true
    }

    /**
     * An image is a file with a positive id and a mime type starting with "image".
     */
    private fun ChatMessageModel.image() = file?.takeIf { it.id > 0 && it.mimeType?.startsWith("image") == true }

    private fun onClick(message: ChatMessageModel) {
        val file = message.file
        // Order matters: a failed message always offers its options, even when it carries a file.
        when {
            message.isFailed -> listener.showFailedMessageOptions(message.hash)
            // Passes the ids of all images in the room, with this message's image selected.
            message.image() != null -> listener.openImages(messages.mapNotNull { it.image()?.id }.toLongArray(), file!!.id)
            file?.url != null -> listener.downloadFile(file.name, file.url)
            // Other people's messages open the author's profile according to the room type; own
            // messages, or an authorId of zero or less, do nothing.
            !message.isMine && message.authorId > 0 -> when (roomType) {
                "doctor" -> listener.openDoctor(message.authorId)
                "clinic" -> listener.openClinic(message.authorId)
                else -> listener.openPatient(message.authorId)
            }
        }
    }
}

interface FailedMessageDialogListener {
    fun resendMessage(messageHash: String)
    fun deleteMessage(messageHash: String)
}

/** A message that did not go out: resend or delete it. */
class FailedMessageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument yields an empty hash.
        val hash = requireArguments().getString(HASH).orEmpty()
        val listener = parentFragment as? FailedMessageDialogListener
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.chat_failed_title)
            .setItems(arrayOf(getString(R.string.chat_resend), getString(R.string.chat_delete))) { _, which ->
                if (which == 0) listener?.resendMessage(hash) else listener?.deleteMessage(hash)
            }
            .create()
    }

    companion object {
        private const val HASH = "message_hash"

        /**
         * Keeps the hash in the arguments, so it is still there when the dialog is recreated.
         */
        fun newInstance(messageHash: String) = FailedMessageDialogFragment().apply { arguments = bundleOf(HASH to messageHash) }
    }
}
