package dialogs

import android.app.AlertDialog
import app.navigation.CurrentActivityHolder

/** An information dialog on the current activity; its one button closes it and runs the action. */
object InfoDialog {
    fun show(title: String, text: String, buttonText: String, action: () -> Unit) {
        val activity = CurrentActivityHolder.current() ?: return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(buttonText) { _, _ -> action() }
            .show()
    }
}
