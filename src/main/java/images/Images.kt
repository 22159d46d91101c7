package images

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.net.URL
import kotlin.concurrent.thread

/** Shows [placeholder], then the image at [uri] once downloaded (unless another load started since). */
fun ImageView.loadImage(uri: String?, @DrawableRes placeholder: Int) {
    setImageResource(placeholder)
    tag = uri
    if (uri.isNullOrEmpty()) return
    thread {
        val bitmap = runCatching { URL(uri).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
        post { if (bitmap != null && tag == uri) setImageBitmap(bitmap) }
    }
}
