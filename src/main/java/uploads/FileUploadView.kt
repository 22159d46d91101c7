package uploads

import me.ondoc.data.models.FileModel

interface FileUploadView {
    /** Only a failed upload is reported here: the view announces a started one itself. */
    fun onFileUploadProgress(isInProgress: Boolean, error: Throwable?)

    /** Sends [file], already on the server, as a message. */
    fun sendFile(file: FileModel)
}
