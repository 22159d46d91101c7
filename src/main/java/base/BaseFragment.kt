/*
 * Base for fragments with shared helpers: a log tag from Loggable, showing or hiding the view with
 * id progress, error dialogs, long toasts and reaching the host activity. Helpers that need a
 * context or a view do nothing when the fragment has none.
 */
package base

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import errors.errorMessage
import logging.Loggable
import me.ondoc.patient.R

abstract class BaseFragment : Fragment(), Loggable {
    override val loggerTag: String get() = Loggable.tagFor(this)
    override val logEnabled = true

    interface HostScreen {
        fun reload()
    }

    /**
     * Null when the fragment has no view yet or its layout has no progress view.
     */
    fun progressView(): View? = view?.findViewById(R.id.progress)

    /**
     * An extension on a nullable View, so a missing progress view is simply skipped.
     */
    fun View?.setInProgress(inProgress: Boolean) {
        this?.isVisible = inProgress
    }

    fun pleaseWaitController(show: Boolean) = progressView().setInProgress(show)

    fun showError(error: Throwable) = showErrorMessage(errorMessage(error), null)

    fun showError(@StringRes message: Int) = showErrorMessage(getString(message), null)

    fun showMessage(message: String?) {
        if (message != null) Toast.makeText(context ?: return, message, Toast.LENGTH_LONG).show()
    }

    fun showErrorMessage(message: String?, @StringRes title: Int?) {
        AlertDialog.Builder(context ?: return)
            .apply { if (title != null) setTitle(title) }
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Null when the activity does not implement HostScreen.
     */
    fun hostScreen() = activity as? HostScreen

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    fun close() {
        activity?.finish()
    }
}
