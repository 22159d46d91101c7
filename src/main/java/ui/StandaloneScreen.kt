package ui

import android.content.Context
import java.io.File
import utils.openFile

/** Marks an activity that shows one screen on its own: leaving that screen closes the activity. */
interface StandaloneScreen

/** Offers the apps that can show [file], shared through the file provider of [authority]. */
fun openFileWithChooser(context: Context, file: File, authority: String, chooserTitleRes: Int) = context.openFile(file, authority, chooserTitleRes)
