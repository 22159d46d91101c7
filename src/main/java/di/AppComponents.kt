package di

import android.content.Context
import android.net.ConnectivityManager
import androidx.annotation.StringRes
import me.ondoc.patient.R
import mvp.ErrorMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** App-wide components for code that Koin does not create. */
object AppComponents : KoinComponent {
    fun instance(): AppComponents = this
    fun tokenDelegate(): TokenDelegate = get()
}

fun getNetworkConditions(): NetworkConditions = AppComponents.get()

fun getRequestErrorHandler(): RequestErrorHandler = AppComponents.get()

/** Keeps the pin on the device; biometry may stand in for it once a pin was created here. */
class TokenDelegate(context: Context) {
    private val prefs = context.getSharedPreferences("pin_code", Context.MODE_PRIVATE)

    val pinCode: String? get() = prefs.getString("pin", null)
    val isBiometryEnabled: Boolean get() = prefs.getBoolean("biometry", false)

    fun savePinCode(pinCode: String) = prefs.edit().putString("pin", pinCode).putBoolean("biometry", true).apply()

    fun clear() = prefs.edit().clear().apply()
}

class NetworkConditions(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isConnected() = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}

/** Turns failed requests and known failures into messages for the user. */
class RequestErrorHandler(private val context: Context) {
    fun handle(error: Throwable) = ErrorMessage(error.message ?: context.getString(R.string.pin_code_error_request))

    fun message(@StringRes text: Int) = ErrorMessage(context.getText(text))
}
