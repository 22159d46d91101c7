/*
 * Lets code that Koin does not create reach Koin-held objects. Each helper resolves a Context from
 * the container to build a pin store, a connectivity check or an error-message handler.
 */
package di

import android.content.Context
import android.net.ConnectivityManager
import me.ondoc.patient.R
import mvp.ErrorMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** App-wide components for code that Koin does not create. */
object AppComponents : KoinComponent {
    fun instance() = this
    /**
     * Builds a new TokenDelegate on each call, but every one of them reads and writes the same
     * preference file.
     */
    fun tokenDelegate() = TokenDelegate(get())
}

/**
 * The Context is resolved at call time, so Koin must already be started.
 */
fun getNetworkConditions() = NetworkConditions(AppComponents.get())

fun getRequestErrorHandler() = RequestErrorHandler(AppComponents.get())

/** Keeps the pin on the device. */
class TokenDelegate(context: Context) {
    private val prefs = context.getSharedPreferences("pin_code", Context.MODE_PRIVATE)

    val pinCode: String? get() = prefs.getString("pin", null)

    fun savePinCode(pinCode: String) = prefs.edit().putString("pin", pinCode).apply()

    fun clear() = prefs.edit().clear().apply()
}

class NetworkConditions(private val context: Context) {
    /**
     * True when the system reports an active network. False when it reports none or the service is
     * unavailable.
     */
    fun isConnected() = context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null
}

/** Turns failures into messages for the user. */
class RequestErrorHandler(private val context: Context) {
    /**
     * Uses the error's own message, and falls back to the pin-code request error string when there
     * is none.
     */
    fun handle(error: Throwable) = ErrorMessage(error.message ?: context.getString(R.string.pin_code_error_request))

    fun message(text: Int) = ErrorMessage(context.getText(text))
}
