/*
 * An ExtrasActivity screen with two ways in under the same keys. start passes a LongArray and
 * startSimple passes the strings copied into an ArrayList, each with the index to open at.
 */
package me.ondoc.platform.ui.screens.util

import android.app.Activity
import intents.*

class ImageViewerActivity : ExtrasActivity() {
    companion object {
        fun start(activity: Activity, images: LongArray, index: Int) =
            activity.startScreen<ImageViewerActivity>("images" to images, "index" to index)

        fun startSimple(activity: Activity, images: List<String>, index: Int) =
            activity.startScreen<ImageViewerActivity>("images" to ArrayList(images), "index" to index)
    }
}
