/*
 * Gets a LayoutInflater for a context through LayoutInflater.from.
 */
package extensions

import android.content.Context
import android.view.LayoutInflater

object ContextExtensions {
    fun layoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)
}
