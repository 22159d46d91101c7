package attachments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import download.FileDownloadView
import download.FileDownloader
import downloads.DownloadView
import java.io.File
import kotlin.concurrent.thread

/** Told what the user picked; a file:// uri when the presenter could copy it into its directory. */
interface AttachmentView {
    fun onFileSelected(fileName: String, fileUri: Uri)
    fun onImageSelected(imageFileName: String, imageUri: Uri)
}

/** Opens the system document pickers for [Params.fragment] and hands what is picked, copied into [Params.dir], to [Params.view]. */
class AttachmentPresenter(params: Params) {

    class Params(val fragment: Fragment, val dir: File?, val view: AttachmentView)

    private val fragment = params.fragment
    private val dir = params.dir
    private var view: AttachmentView? = params.view
    private var pendingRequest = 0

    fun pickPhoto() = pick("image/*", REQUEST_PHOTO)

    fun pickFile() = pick("*/*", REQUEST_FILE)

    private fun pick(type: String, requestCode: Int) {
        pendingRequest = requestCode
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type), requestCode)
    }

    /** True when this is the answer to the pick started here. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == 0 || requestCode != pendingRequest) return false
        pendingRequest = 0
        val uri = data?.data
        if (resultCode == Activity.RESULT_OK && uri != null) deliver(requestCode == REQUEST_PHOTO, uri)
        return true
    }

    /** The document pickers need no runtime permission. */
    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) = false

    fun saveState(outState: Bundle) = outState.putInt(PENDING_REQUEST, pendingRequest)

    fun restoreState(savedInstanceState: Bundle?) {
        pendingRequest = savedInstanceState?.getInt(PENDING_REQUEST) ?: pendingRequest
    }

    /** Stops handing results to the view (a copy may finish after the view is gone). */
    fun destroy() {
        view = null
    }

    private fun deliver(isImage: Boolean, uri: Uri) {
        val resolver = fragment.requireContext().contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "attachment"
        thread {
            // A copy stays readable after the picker's grant ends.
            val local = dir?.let { d ->
                runCatching { File(d, name).also { f -> resolver.openInputStream(uri)!!.use { i -> f.outputStream().use(i::copyTo) } } }.getOrNull()
            }?.let(Uri::fromFile) ?: uri
            Handler(Looper.getMainLooper()).post { if (isImage) view?.onImageSelected(name, local) else view?.onFileSelected(name, local) }
        }
    }

    private companion object {
        const val REQUEST_PHOTO = 7101
        const val REQUEST_FILE = 7102
        const val PENDING_REQUEST = "attachments::pending_request"
    }
}

interface FileSaverListener : DownloadView {
    fun openFile(file: File)
}

/** Saves a message's file under the app's name and a subfolder (as FileDownloader does), then has it opened. */
class FileSaver(private val appNameRes: Int, private val activity: Activity?, private val listener: FileSaverListener) {
    fun save(name: String, uri: String, dir: String) = FileDownloader(appNameRes, activity, object : FileDownloadView, DownloadView by listener {
        override fun onFileDownloaded(file: File) = listener.openFile(file)
    }).download(name, uri, dir)
}
