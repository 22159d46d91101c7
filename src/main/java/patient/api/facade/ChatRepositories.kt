/*
 * Works against the patient chat endpoints and keeps the local Realm store in step with sent
 * messages. The file helpers turn a local File or content Uri into an uploaded FileModel that the
 * message senders attach. Each send carries a client-made hash. On success, any stored copy with
 * that hash gives way to the server's message; on failure, it gives way to a failed placeholder.
 * resendChatMessage later finds that placeholder by hash and sends it again.
 */
package patient.api.facade

import android.content.ContentResolver
import android.net.Uri
import common.CountersInteractor
import io.reactivex.Flowable
import io.realm.Realm
import me.ondoc.data.models.*
import me.ondoc.patient.data.*
import okhttp3.*
import java.io.File
import java.net.URLConnection
import java.util.UUID

/** Uploads a local file, read whole first so a missing one fails before any request; emits the server's file record. */
internal fun PatientEndpoints.upload(file: File): Flowable<FileModel> = Flowable.fromCallable { file.readBytes() }.flatMap {
    // The content type is guessed from the file name's extension, and an unknown extension falls
    // back to application/octet-stream.
    uploadFile(file.name, RequestBody.create(MediaType.parse(URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"), it))
}

/** Copies the content at [uri] into [targetDir], then uploads the copy. */
internal fun PatientEndpoints.uploadUri(uri: Uri, targetDir: File, contentResolver: ContentResolver): Flowable<FileModel> = Flowable.fromCallable {
        // The copy takes the last segment of the Uri path, or "file" when there is none. A file of
        // that name in targetDir is overwritten. A null input stream throws inside fromCallable
        // and fails the Flowable.
        File(targetDir, uri.lastPathSegment?.substringAfterLast('/') ?: "file").also { copy ->
            contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        }
    }.flatMap { upload(it) }

/** Chat rooms; a call that emits a room id stores the room. */
class ChatRepository(private val endpoints: PatientEndpoints) {
    private fun Flowable<ChatRoomModel>.keepId() = keepOne().map { it.id }
    private fun update(roomId: Long, field: String, value: Boolean) = endpoints.updateChatRoom(roomId, mapOf(field to value)).keepOne().unit()

    /** The room with [field] = [id], opened on the server when there is none yet. */
    private fun roomWith(field: String, id: Long) = endpoints.getChatRooms(params(field to id)).flatMap { rooms ->
        rooms.firstOrNull()?.let { Flowable.just(it) } ?: endpoints.createChatRoom(mapOf(field to id))
    }.keepId()

    /**
     * Unlike the update helper used below, this keeps the room id as its result.
     */
    fun setChatMuted(chatId: Long, isEnabled: Boolean) = endpoints.updateChatRoom(chatId, mapOf("isMuted" to isEnabled)).keepId()
    fun getChatRoomById(roomId: Long) = endpoints.getChatRoom(roomId).keepId()
    fun getChatRoomForClinic(clinicId: Long) = roomWith("clinicId", clinicId)
    fun getDoctorChatRoom(doctorId: Long) = roomWith("doctorId", doctorId)
    fun archiveChatRoom(roomId: Long) = update(roomId, "isArchived", true)
    fun blockChatRoom(roomId: Long) = update(roomId, "isBlocked", true)
    fun unblockChatRoom(roomId: Long) = update(roomId, "isBlocked", false)
    fun reportChatRoom(roomId: Long, reason: String, text: String) = endpoints.reportChatRoom(roomId, mapOf("reason" to reason, "text" to text))
    /**
     * Fetches rooms with no filter and emits how many came back, the count that ItemsCountProvider
     * expects.
     */
    fun countChatRooms(withOffset: Boolean) = endpoints.getChatRooms(emptyMap()).keepAll().map { it.size }
}

/** Chat messages; one the server refuses is stored as failed under its hash, for resendChatMessage. */
class ChatMessageRepository(private val endpoints: PatientEndpoints, private val countersInteractor: CountersInteractor) {
    fun sendChatMessage(roomId: Long, text: String) = send(roomId, mapOf("text" to text))
    fun sendChatText(roomId: Long, text: String) = send(roomId, mapOf("text" to text))
    fun sendChatFile(roomId: Long, file: FileModel) = send(roomId, mapOf("file" to file))
    fun sendChatImage(roomId: Long, file: FileModel) = send(roomId, mapOf("file" to file))
    fun uploadChatAttachment(roomId: Long, targetDir: File, fileUri: Uri, contentResolver: ContentResolver) =
        endpoints.uploadUri(fileUri, targetDir, contentResolver).flatMap { sendChatFile(roomId, it) }
    fun uploadChatFile(roomId: Long, targetDir: File, fileUri: Uri, contentResolver: ContentResolver) =
        uploadChatAttachment(roomId, targetDir, fileUri, contentResolver)

    /**
     * Uploads run one at a time in list order, and messages are sent one at a time in that same
     * order. The stream emits one message id per file, and the first failure ends it, so later
     * files are not sent.
     */
    fun sendChatAttachments(roomId: Long, files: List<File>): Flowable<Long> =
        Flowable.fromIterable(files).concatMap { endpoints.upload(it) }.concatMap { sendChatFile(roomId, it) }
    fun sendChatFiles(roomId: Long, files: List<File>) = sendChatAttachments(roomId, files)

    /**
     * An empty result fails the stream with NoSuchElementException rather than completing without
     * an id.
     */
    fun checkAttachmentHash(roomId: Long, messageHash: String) = endpoints.getChatMessages(roomId, params("hash" to messageHash))
        .map { it.firstOrNull() ?: throw NoSuchElementException("No message $messageHash in room $roomId") }.keepOne().map { it.id }

    /**
     * defer reads the store only at subscription. Reusing messageHash makes this send replace that
     * same placeholder, whether it succeeds or fails again.
     */
    fun resendChatMessage(roomId: Long, messageHash: String) = Flowable.defer {
        val failed = stored(ChatMessageModel::class.java) { it.hash == messageHash } ?: throw NoSuchElementException("No message $messageHash")
        send(roomId, mapOf("text" to failed.text, "file" to failed.file), messageHash)
    }

    fun deleteChatMessage(messageId: Long, roomId: Long) =
        endpoints.deleteChatMessage(roomId, messageId).drop(ChatMessageModel::class.java) { it.id == messageId }
    fun iAmTyping(roomId: Long) = endpoints.sendTyping(roomId)

    /**
     * Each fetched message gets this roomId and a non-null hash, with null turned into an empty
     * string, before it is kept.
     */
    fun countChatMessages(roomId: Long, withOffset: Boolean) = endpoints.getChatMessages(roomId, emptyMap())
        .map { messages -> messages.map { it.copy(roomId = roomId, hash = (it.hash as String?).orEmpty()) } }.keepAll()
        .doOnNext {
            // The counter is computed from stored messages that are neither read nor mine, with no
            // filter on roomId here.
            countersInteractor.updateCounters(Realm.getDefaultInstance().use { r -> r.findAll(ChatMessageModel::class.java).count { !it.isRead && !it.isMine } })
        }.map { it.size }

    private fun send(roomId: Long, content: JsonBody, hash: String = UUID.randomUUID().toString()): Flowable<Long> {
        // One timestamp serves as the sent createdAt and, negated, as a failed placeholder's id: a
        // send at 1000 ms that fails is stored with id -1000.
        val createdAt = System.currentTimeMillis()
        // Map plus lets the right side win, so these fields override any same-named keys in
        // content.
        return endpoints.sendChatMessage(roomId, content + mapOf("roomId" to roomId, "hash" to hash, "isMine" to true, "createdAt" to createdAt))
            .doOnNext { sent -> store { it.delete(ChatMessageModel::class.java) { m -> m.hash == hash }; it.insertOrUpdate(sent) } }
            .doOnError {
                // Any earlier copy with this hash is removed first, so a failed resend leaves a
                // single placeholder. doOnError does not consume the error, so the subscriber
                // still receives it.
                store { r ->
                    r.delete(ChatMessageModel::class.java) { m -> m.hash == hash }
                    r.insertOrUpdate(ChatMessageModel(-createdAt, roomId, hash, content["text"] as String?, isMine = true,
                        createdAt = createdAt, isFailed = true, file = content["file"] as FileModel?))
                }
            }.map { it.id }
    }
}
