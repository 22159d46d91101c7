package attachments

import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import downloads.DownloadView
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

interface FileSaverListener : DownloadView {
    fun openFile(file: File)
    fun onError(error: Throwable)
}

/** Saves files into the app's downloads folder, under the app's name and a subfolder, then has them opened. */
class FileSaver(private val appNameRes: Int, private val activity: Activity?, private val listener: FileSaverListener) {
    private val handler = Handler(Looper.getMainLooper())

    /** Saves [uri] (http(s), content or file) as [name] in the folder [dir]. */
    fun save(name: String, uri: String, dir: String) {
        val activity = activity ?: return
        val root = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: activity.filesDir
        val target = File(File(root, activity.getString(appNameRes)), dir).apply { mkdirs() }.resolve(File(name).name)
        listener.onFileDownloadStarted(name)
        thread {
            val result = runCatching {
                val parsed = Uri.parse(uri)
                val input = if (parsed.scheme?.startsWith("http") == true) URL(uri).openStream()
                else activity.contentResolver.openInputStream(parsed)!!
                input.use { i -> target.outputStream().use { i.copyTo(it) } }
                target
            }
            handler.post { result.fold(listener::openFile, listener::onError) }
        }
    }
}
