/*
 * A view that is told, by file name, when a file download begins.
 */
package downloads

interface DownloadView {
    fun onFileDownloadStarted(fileName: String)
}
