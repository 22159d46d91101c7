package base

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import errors.errorMessage
import logging.Loggable
import me.ondoc.patient.R

/** A screen fragment: its progress indicator, messages and errors, and leaving the screen. */
abstract class BaseFragment : Fragment(), Loggable {
    override val loggerTag: String get() = Loggable.tagFor(this)
    override val logEnabled: Boolean get() = true

    /** A screen (parent fragment or activity) that can load its content again. */
    interface HostScreen {
        fun reload()
    }

    class ProgressView(private val view: android.view.View?) {
        fun setInProgress(inProgress: Boolean) {
            view?.isVisible = inProgress
        }
    }

    fun progressView() = ProgressView(view?.findViewById(R.id.progress))

    /** Shows (or hides) the progress while the screen waits for its data. */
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

    fun hostScreen(): HostScreen? = parentFragment as? HostScreen ?: activity as? HostScreen

    fun close() {
        activity?.finish()
    }
}
