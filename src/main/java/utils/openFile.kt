/*
 * Opens a file through a chooser of apps that can view it, or a URI with an app that views it.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import java.io.File

fun Context.openFile(file: File, authority: String, @StringRes chooserTitle: Int) {
    val uri = FileProvider.getUriForFile(this, authority, file)
    // Lowercasing first makes PDF and pdf match alike; an unknown extension falls back to any
    // type.
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
    val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(view, getString(chooserTitle)))
}

fun Activity.openUri(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW, uri))
