/*
 * Copies queued folders and files into a target folder on a worker, driving the service's progress
 * counter and notification. run first has the service total the work, then starts a progress timer
 * that fires once a second, then copies folders before files. Items are DocumentFile entries or
 * String paths. Without both read and write access, each path goes whole to a root cp -a; with
 * access, folders are recreated and files are streamed one by one. An interrupt stops the walk and
 * the progress updates, and no result is reported.
 */
package copying

import androidx.documentfile.provider.DocumentFile
import com.pridalio.sta.service.CopyFilesService
import shell.ShellUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer

/**
 * The copy of CopyFilesService: counts the work, then copies the queued folders (with their
 * contents) and files into the service's outputDir, keeping the notification's progress. A file
 * that exists there is replaced only when the client confirms. Without read and write access to
 * outputDir the copy runs as root (`cp -a`). The result is the number of items that failed.
 */
class CopyTask(
    private val service: CopyFilesService,
    private val folders: ArrayList<*>,
    private val files: ArrayList<*>,
    private val outputReadAccess: Boolean,
    private val outputWriteAccess: Boolean
) : Runnable {
    /**
     * Count of items whose copy failed; it is passed to onResult when the walk ends.
     */
    private var errors = 0

    override fun run() {
        service.computeCopyTotals(folders, files)
        service.onServiceWorkInterface.onScanFinished()
        service.notificationProgressUpdateTimer = Timer().also {
            it.schedule(CopyFilesService.ProgressUpdateTask(service), 0, 1000)
        }
        service.updateNotification()
        val output = File(service.outputDir)
        try {
            // Each item is copied into the output folder itself.
            for (item in folders + files) copy(item!!, output)
        } catch (e: InterruptedException) {
            service.stopProgressUpdates()
            return
        }
        service.notificationProgressUpdateTimer.cancel()
        service.notificationState = 2
        service.updateNotification()
        service.onServiceWorkInterface.onResult(errors)
    }

    private fun copy(source: Any, targetDir: File) {
        // Thread.interrupted also clears the flag, so the interrupt is handled once, here.
        if (Thread.interrupted()) throw InterruptedException()
        if (source is DocumentFile) return copyDocument(source, targetDir)
        val file = File(source as String)
        val target = File(targetDir, file.name)
        // In this branch the whole item, folder included, is one cp -a and counts as one progress
        // step.
        if (!(outputReadAccess && outputWriteAccess)) {
            if (target.exists() && !service.onServiceWorkInterface.confirmOverwrite(target.path, file.path)) return
            // The trailing slash makes cp put the item inside targetDir under its own name.
            val output = ShellUtils.exec("BBX cp -a ${quote(file.path)} ${quote(targetDir.path + "/")}", null)
            // A null result or any output counts as a failure, since cp -a prints nothing on
            // success.
            if (output == null || output.isNotEmpty()) errors++
            service.progressCounter++
            return
        }
        if (file.isDirectory) {
            // An existing folder is reused; mkdir is enough because the level above made the
            // parent.
            if (!target.isDirectory && !target.mkdir()) {
                errors++
                return
            }
            // A folder counts as one step of its own, before its children.
            service.progressCounter++
            for (child in file.listFiles() ?: emptyArray()) copy(child.path, target)
            return
        }
        // A declined overwrite counts neither as an error nor as a progress step.
        if (target.exists() && !service.onServiceWorkInterface.confirmOverwrite(target.path, file.path)) return
        try {
            file.inputStream().use { input -> FileOutputStream(target).use { input.copyTo(it) } }
        } catch (e: IOException) {
            errors++
        }
        service.progressCounter++
    }

    private fun copyDocument(document: DocumentFile, targetDir: File) {
        val target = File(targetDir, document.name.toString())
        if (document.isDirectory) {
            if (!target.isDirectory && !target.mkdir()) {
                errors++
                return
            }
            service.progressCounter++
            for (child in document.listFiles()) copy(child, target)
            return
        }
        if (target.exists() && !service.onServiceWorkInterface.confirmOverwrite(target.path, document.uri.toString())) return
        try {
            service.contentResolver.openInputStream(document.uri)!!.use { input ->
                FileOutputStream(target).use { input.copyTo(it) }
            }
        } catch (e: IOException) {
            errors++
        }
        service.progressCounter++
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '\'' so the shell reads it
     * literally: a'b becomes 'a'\''b'.
     */
    private fun quote(value: String) = "'" + value.replace("'", "'\\''") + "'"
}
