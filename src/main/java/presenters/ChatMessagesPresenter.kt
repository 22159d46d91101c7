/*
 * Splits the chat room screen into delegates that share roomId, the attached view and one
 * SubscriptionsManager. Facade calls run on io and report back on the main thread. Stored messages
 * and rooms are read and written through short-lived default Realm instances. The message list is
 * published from live RealmResults whose changes are posted to the main handler. setChatRoom has
 * to come before any load or send, because roomId starts at -1. destroy stops watching and
 * disposes the pending calls.
 */
package presenters

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import chatdelegates.ChatMessagesSenderView
import chatdelegates.ChatMessagesTypingView
import chatdelegates.ChatRoomBlockerView
import chatdelegates.ChatRoomDetailsView
import di.AppGraph
import fragments.ViewPresenter
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.io.File
import java.util.UUID
import lists.ListDelegate
import logging.Logger
import me.ondoc.data.models.ChatMessageModel
import me.ondoc.data.models.ChatRoomModel
import me.ondoc.data.models.FileModel
import me.ondoc.data.models.FileUploadTarget
import messagelist.ChatMessageListView
import notifications.NotificationsManager
import org.koin.core.context.GlobalContext
import patient.api.facade.PatientApiFacade
import retrofit2.HttpException
import uploads.FileUploadView

/** Runs calls off the main thread and hands their results back on it. */
class SubscriptionsManager {
    /**
     * Holds every subscription, so clear can dispose calls that are still running.
     */
    private val disposables = CompositeDisposable()
    /**
     * A scheduler that posts each task to the main looper.
     */
    private val main = Handler(Looper.getMainLooper()).let { h -> Schedulers.from { h.post(it) } }

    fun <T : Any> subscribe(
        source: Flowable<T>,
        onNext: (T) -> Unit = {},
        onError: (Throwable) -> Unit = { Logger.e("Subscriptions", "Call failed", it) },
        onComplete: () -> Unit = {},
    ) {
        // Each error goes to onError, which logs by default, so a failure always has a handler.
        disposables.add(source.subscribeOn(Schedulers.io()).observeOn(main).subscribe(onNext, onError, onComplete))
    }

    /**
     * clear disposes the current subscriptions but leaves the manager usable for new ones.
     */
    fun clear() = disposables.clear()
}

/** The chat room screen's presenter: calls go through the facade, which stores what it fetches; the list follows the store. */
class ChatMessagesPresenter(
    private val notificationsManager: NotificationsManager,
    private val chatManager: PatientApiFacade,
    private val subscriptionsManager: SubscriptionsManager,
) : ViewPresenter {
    /**
     * A single object, cast to each delegate's view interface on demand; it is null while
     * detached.
     */
    private var view: Any? = null
    /**
     * -1 until setChatRoom; any call made before then uses -1 as the room id.
     */
    private var roomId = -1L
    private val handler = Handler(Looper.getMainLooper())

    val chatMessageListDelegate = ChatMessageListDelegate()
    val chatMessagesSenderDelegate = ChatMessagesSenderDelegate()
    val chatMessagesTypingDelegate = ChatMessagesTypingDelegate()
    val chatRoomDetailsDelegate = ChatRoomDetailsDelegate()
    val chatRoomBlockerDelegate = ChatRoomBlockerDelegate()
    val fileUploadDelegate = FileUploadDelegate()

    fun setChatRoom(roomId: Long) {
        this.roomId = roomId
        chatMessageListDelegate.watch(roomId)
    }

    /**
     * Only the list delegate keeps its own view reference; the others cast view on each use.
     */
    override fun attachView(view: Any) {
        this.view = view
        // The generic argument cannot be checked at runtime; only the interface is.
        @Suppress("UNCHECKED_CAST")
        chatMessageListDelegate.view = view as? ChatMessageListView<Long>
    }

    override fun detachView() {
        view = null
        chatMessageListDelegate.view = null
    }

    override fun destroy() {
        // Null removes the listener and publishes an empty list, since results becomes null.
        chatMessageListDelegate.watch(null)
        subscriptionsManager.clear()
    }

    /**
     * Returns null when the attached view does not implement V.
     */
    private inline fun <reified V> view(): V? = view as? V

    /**
     * Each write opens the default Realm and closes it after the transaction.
     */
    private fun write(block: (Realm) -> Unit) = Realm.getDefaultInstance().use { it.executeTransaction(block) }
    private fun <T : Any> find(cls: Class<T>, predicate: (T) -> Boolean): T? = Realm.getDefaultInstance().use { it.findFirst(cls, predicate) }
    private fun room() = find(ChatRoomModel::class.java) { it.id == roomId }
    private fun message(hash: String) = find(ChatMessageModel::class.java) { it.hash == hash }
    private fun remove(message: ChatMessageModel) = write { r -> r.delete(ChatMessageModel::class.java) { it.id == message.id } }
    /**
     * The 0 id marks the file as not uploaded, and resend tests for this with id <= 0.
     */
    private fun local(file: File) = FileModel(0, file.name, "${Uri.fromFile(file)}") // not on the server yet
    /**
     * Only an HTTP 403 counts; other HTTP codes and non-HTTP failures do not.
     */
    private fun Throwable.isForbidden() = this is HttpException && code() == 403

    inner class ChatMessageListDelegate : ListDelegate<ChatMessageModel, ChatMessageListView<Long>>() {
        private var results: RealmResults<ChatMessageModel>? = null
        private val listener = object : RealmChangeListener<RealmResults<ChatMessageModel>> {
            override fun onChange(t: RealmResults<ChatMessageModel>) {
                // Republishing is posted to the main handler instead of running inside the change
                // callback.
                handler.post { publishStored() }
            }
        }

        /** Follows the stored messages of [roomId] (none for null). */
        internal fun watch(roomId: Long?) {
            results?.removeChangeListener(listener)
            // The live results are kept, so the next watch can remove the listener from them.
            results = roomId?.let { id -> Realm.getDefaultInstance().where(ChatMessageModel::class.java) { it.roomId == id }.also { it.addChangeListener(listener) } }
            // Publishes right away, without waiting for a change.
            publishStored()
        }

        /** Oldest first; those that failed to go out at the end. */
        private fun publishStored() = publish(results.orEmpty().sortedWith(compareBy({ it.isFailed }, { it.createdAt }, { it.id })))

        /**
         * The loaded count is ignored here; the list updates through the store listener. isLoading
         * blocks overlapping loads and is reset on both error and completion.
         */
        override fun loadData(withOffset: Boolean) {
            if (isLoading) return
            isLoading = true
            view?.setLoading(true)
            subscriptionsManager.subscribe(
                chatManager.countChatMessages(roomId, withOffset),
                onError = { finishLoading(); view?.onError(it) },
                onComplete = { finishLoading(); notificationsManager.clearChat(roomId) },
            )
        }

        private fun finishLoading() {
            isLoading = false
            view?.setLoading(false)
        }

        /**
         * Marks the messages read in the store only; the socket is not told.
         */
        fun onMessagesRead(ids: List<Long>) = markRead(ids)

        /** The user saw message [id]; the other side is told through the socket. */
        fun markMessageRead(id: Long) {
            markRead(listOf(id))
            AppGraph.core().sockets().sendMessageRead(roomId, listOf(id))
        }

        /**
         * Reads every stored message and filters in memory. Those already read are skipped, so for
         * ids [5, 7] with 7 already read only 5 is written.
         */
        private fun markRead(ids: List<Long>) = write { r ->
            r.findAll(ChatMessageModel::class.java).filter { it.id in ids && !it.isRead }.forEach { r.insertOrUpdate(it.copy(isRead = true)) }
        }
    }

    inner class ChatMessagesSenderDelegate {
        /**
         * Resolved from Koin on each access.
         */
        private val context: Context get() = GlobalContext.get().get()

        fun sendMessage(text: String) {
            // Blank or whitespace-only text is dropped without a call.
            if (text.isNotBlank()) send(chatManager.sendChatMessage(roomId, text))
        }

        fun sendImage(dir: File, uri: Uri, resolver: ContentResolver) =
            send(chatManager.uploadChatAttachment(roomId, dir, uri, resolver), FileModel(0, uri.lastPathSegment.orEmpty(), "$uri"))

        fun sendImageFile(file: File) = send(chatManager.sendChatAttachments(roomId, listOf(file)), local(file))

        /**
         * Passes no local placeholder, so a failure only shows the error.
         */
        fun sendFile(file: FileModel) = send(chatManager.sendChatFile(roomId, file))

        /** The facade sends a refused message again; a file that never got up is uploaded again from where it was. */
        fun resend(hash: String) {
            val message = message(hash) ?: return
            // A message without a file, or whose file has a server id, is resent by hash through
            // the facade.
            val file = message.file?.takeIf { it.id <= 0 } ?: return send(chatManager.resendChatMessage(roomId, hash))
            // The failed copy is removed first; if the new upload fails too, send stores a new
            // failed copy.
            remove(message)
            // The stored url is parsed back into a uri and read again through the content
            // resolver.
            sendImage(context.cacheDir, Uri.parse(file.url), context.contentResolver)
        }

        /** Only a failed message is offered for deleting: it never reached the server. */
        fun deleteMessage(hash: String) = message(hash)?.let(::remove)

        /**
         * The facade stores what is sent, and a message the server refused as failed; a [local] file whose
         * upload failed before that is kept as failed here, under a fresh hash and a local (negative) id.
         */
        internal fun send(
            call: Flowable<Long>,
            local: FileModel? = null,
            onFailed: (Throwable) -> Unit = { error ->
                view<ChatMessagesSenderView>()?.run {
                    showSnackMessage(error.message)
                    if (error.isForbidden()) reloadRoomDetails()
                }
            },
        ) {
            // Anything the facade stores as failed for this send has createdAt >= start.
            val start = System.currentTimeMillis()
            subscriptionsManager.subscribe(call, onError = { error ->
                if (local != null && find(ChatMessageModel::class.java) { it.roomId == roomId && it.isFailed && it.createdAt >= start } == null) write {
                    // The random UUID hash is what resend and deleteMessage look it up by.
                    it.insertOrUpdate(ChatMessageModel(-System.nanoTime(), roomId, "${UUID.randomUUID()}", isMine = true, createdAt = start, isFailed = true, file = local))
                }
                onFailed(error)
            })
        }
    }

    inner class ChatMessagesTypingDelegate {
        /**
         * Each typing notice is its own call; its result is ignored and errors are only logged.
         */
        fun onTyping() = subscriptionsManager.subscribe(chatManager.iAmTyping(roomId))

        fun onTypingReceived(name: String?) = view<ChatMessagesTypingView>()?.showTyping(name)
    }

    inner class ChatRoomDetailsDelegate {
        private val detailsView get() = view<ChatRoomDetailsView>()

        /**
         * Shows the stored room at once, then fetches a fresh copy.
         */
        fun loadDetails() {
            room()?.let(::show)
            refreshDetails()
        }

        fun refreshDetails() {
            // The requested id is captured so the reply can be compared with it: asking for 12 and
            // getting 15 calls onChatRoomChanged(15).
            val requested = roomId
            detailsView?.onRoomUpdateProgress(true, null)
            subscriptionsManager.subscribe(
                chatManager.getChatRoomById(requested),
                onNext = { if (it != requested) detailsView?.onChatRoomChanged(it) },
                onError = {
                    detailsView?.onRoomUpdateProgress(false, it)
                    if (it.isForbidden()) detailsView?.onAccessChanged(false, false)
                },
                onComplete = {
                    room()?.let(::show)
                    detailsView?.onRoomUpdateProgress(false, null)
                },
            )
        }

        fun openSettings() = detailsView?.openRoomSettings(roomId)

        /** On failure the error is shown and the room fetched again, which puts its blocked state back. */
        fun unblock() {
            // The views are captured at call time, so a view attached later does not see the
            // progress end.
            val blockerView = view<ChatRoomBlockerView>()
            blockerView?.onRoomBlockProgress(true, null)
            subscriptionsManager.subscribe(
                chatManager.unblockChatRoom(roomId),
                onError = {
                    blockerView?.onRoomBlockProgress(false, it)
                    detailsView?.onRoomUpdateProgress(false, it)
                    refreshDetails()
                },
                onComplete = { blockerView?.onRoomBlockProgress(false, null) },
            )
        }

        /** A room with a doctor is a "doctor" room, one with only a clinic a "clinic" room; an archived one is read-only. */
        private fun show(room: ChatRoomModel) {
            detailsView?.run {
                setRoomName(room.title)
                // A room with neither a doctor nor a clinic gets an empty type and is marked
                // anonymous.
                setRoomType(if (room.doctorId != null) "doctor" else if (room.clinicId != null) "clinic" else "")
                setAnonymous(room.doctorId == null && room.clinicId == null)
                setSettingsEnabled(!room.isArchived)
                onAccessChanged(!room.isArchived, true)
            }
            view<ChatRoomBlockerView>()?.onBlockStatusLoaded(room.isBlocked)
        }
    }

    inner class ChatRoomBlockerDelegate {
        fun setBlocked(isBlocked: Boolean) {
            // Only the stored copy changes, and no server call is made. If the room is not stored
            // nothing is written, but the view is still told.
            write { r -> room()?.let { r.insertOrUpdate(it.copy(isBlocked = isBlocked)) } }
            view<ChatRoomBlockerView>()?.onChatBlocked(isBlocked)
        }
    }

    inner class FileUploadDelegate {
        /** Chat files go up as messages of the room, whatever the [target]. */
        fun upload(target: FileUploadTarget, file: File) =
            chatMessagesSenderDelegate.send(chatManager.sendChatFiles(roomId, listOf(file)), local(file)) {
                // A failure here goes to the upload view instead of the sender's snackbar; the
                // local placeholder is still stored.
                view<FileUploadView>()?.onFileUploadProgress(false, it)
            }
    }
}
