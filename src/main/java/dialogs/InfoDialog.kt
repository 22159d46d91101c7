package dialogs

import android.app.AlertDialog
import app.navigation.CurrentActivityHolder

/** An information dialog on the held activity; its button closes it and runs the action. */
object InfoDialog {
    fun show(title: String, text: String, buttonText: String, action: () -> Unit) {
        AlertDialog.Builder(CurrentActivityHolder.current() ?: return)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(buttonText) { _, _ -> action() }
            .show()
    }
}
