package storage

import android.content.Context
import java.io.File

object FileUtils {
    /** The cache subdirectory [name], made if missing; null when it cannot be made. */
    fun getCacheIoDir(context: Context, name: String): File? =
        File(context.cacheDir, name).takeIf { it.isDirectory || it.mkdirs() }
}
