/*
 * Downloads a URL into an app folder on a background thread. It tells a view when the download
 * starts and when the file is saved, and shows a toast on failure.
 */
package download

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes
import errors.errorMessage
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

interface FileDownloadView {
    fun onFileDownloadStarted(fileName: String)

    fun onFileDownloaded(file: File)
}

class FileDownloader(@StringRes private val appName: Int, private val activity: Activity?, private val view: FileDownloadView) {
    fun download(fileName: String, fileUri: String, folder: String) {
        val activity = activity ?: return
        // Falls back to internal files when external storage is unavailable. The path nests the
        // folder under the app name.
        val dir = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "${activity.getString(appName)}/$folder")
        // Keeps only the last path segment, so "a/b/c.pdf" is saved as c.pdf.
        val file = File(dir, fileName.substringAfterLast('/'))
        view.onFileDownloadStarted(fileName)
        thread {
            val result = runCatching {
                dir.mkdirs()
                URL(fileUri).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                file
            }
            // Results are posted back to the UI thread, because both the view callbacks and Toast
            // need it.
            activity.runOnUiThread {
                result.onSuccess(view::onFileDownloaded)
                    .onFailure { Toast.makeText(activity, errorMessage(it), Toast.LENGTH_LONG).show() }
            }
        }
    }
}
