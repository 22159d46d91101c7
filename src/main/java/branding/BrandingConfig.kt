/*
 * On each call, reads the custom_branding boolean resource through the Context held in Koin's
 * global container.
 */
package branding

import android.content.Context
import me.ondoc.patient.R
import org.koin.core.context.GlobalContext

object BrandingConfig {
    fun isCustomBranding(): Boolean = GlobalContext.get().get<Context>().resources.getBoolean(R.bool.custom_branding)
}
