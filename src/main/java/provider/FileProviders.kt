package provider

import android.content.Context
import org.koin.core.context.GlobalContext

object FileProviders {
    /** The authority of the app's file provider (declared in the manifest as <package>.files). */
    fun authority(): String = GlobalContext.get().get<Context>().packageName + ".files"
}
