/*
 * Runs a file copy as an Android service that is both started and bound. onStartCommand takes the
 * queued selection from FileManagerActivity.copyMoveItems and the intent extras, resets the shared
 * counters and starts a CopyTask thread that is handed this service. computeCopyTotals fills
 * fileCount, directoryCount and byteCount and reports them to the bound ServiceWorkCallback. It
 * reads either documents of a granted tree or paths, which it scans with root shell tools or plain
 * Java. Notification id 0 is advanced by updateNotification and redrawn by ProgressUpdateTask on a
 * timer thread. Several lateinit fields are read without checks, so a client must set
 * onServiceWorkInterface and updateNotification must run before the progress task.
 */
package com.pridalio.sta.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.documentfile.provider.DocumentFile
import androidx.preference.PreferenceManager
import com.pridalio.sta.MainActivity
import com.pridalio.sta.R
import com.pridalio.sta.system.FileManagerActivity
import com.pridalio.sta.tools.DirectoryLister
import com.pridalio.sta.tools.DiskUsage
import com.pridalio.sta.tools.FileAccessHelper
import com.pridalio.sta.tools.FileLister
import com.pridalio.sta.tools.FileUtils
import com.pridalio.sta.tools.RootShell
import com.pridalio.sta.tools.Symbols
import copying.CopyTask
import java.io.File
import java.util.Timer
import java.util.TimerTask
import shell.ShellUtils

class CopyFilesService : Service() {

    companion object {
        @JvmField
        var documentRoot: DocumentFile? = null

        /** Channel of the copy notification (API 26+). */
        const val CHANNEL_ID = "STA_1"
    }

    /**
     * Implemented by the bound client; in this file computeCopyTotals calls updateProgress and
     * stopProgressUpdates calls onCancelled.
     */
    interface ServiceWorkCallback {

        fun updateProgress(directoryCount: Int, fileCount: Int, totalByteCount: Long)

        fun onScanFinished()

        fun onCancelled()

        fun onResult(result: Int)

        @Throws(InterruptedException::class)
        fun confirmOverwrite(destinationFile: String, sourceFile: String): Boolean
    }

    /**
     * Incremented per document by tallyDocument; in path mode computeCopyTotals assigns it
     * outright.
     */
    var fileCount = 0
    var directoryCount = 0

    var byteCount = 0L

    /**
     * Used as the current value of the progress bar, whose maximum is directoryCount + fileCount;
     * onStartCommand resets it to 0 for each copy.
     */
    var progressCounter = 0
    /**
     * Created by updateNotification; ProgressUpdateTask reads it unchecked, so it throws if the
     * task runs before the first updateNotification.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder

    lateinit var onServiceWorkInterface: ServiceWorkCallback
    var notificationState = 0
    lateinit var outputDir: String
    /**
     * stopProgressUpdates cancels it without checking, so it must be assigned before that call.
     */
    lateinit var notificationProgressUpdateTimer: Timer

    var documentTree: DocumentFile? = null
    var securityStandardMode: Boolean = false

    val storageHelper = FileAccessHelper()

    /**
     * In security-standard mode both lists must hold documents, otherwise path Strings; any
     * other element type fails the cast. byteCount accumulates in both modes, while the file and
     * directory counts are overwritten in path mode.
     */
    fun computeCopyTotals(folders: ArrayList<*>, files: ArrayList<*>) {
        if (securityStandardMode) {
            for (folder in folders) tallyDocument(folder as DocumentFile, true)
            for (file in files) tallyDocument(file as DocumentFile, false)
        } else {
            // The program's listers: root `ls -R1pa` counts ("-p" marks folders), the Java scan
            // without root, and `du -cLs` for the size (KiB).
            val finder = DirectoryLister().also { finder ->
                finder.setRecursive(true)
                finder.setCountEntries(true)
                finder.setSingleColumn(true)
                finder.setShowIndicator(true)
                finder.setShowAll(true)
            }
            val scanner = FileLister().also { scanner ->
                scanner.setCountFiles(true)
                scanner.setCountDirectories(true)
                scanner.setRecursive(true)
                scanner.setIncludeFiles(false)
            }
            val sizer = DiskUsage(true).also { sizer ->
                sizer.setDereference(true)
                sizer.setSummarize(true)
            }

            @Suppress("UNCHECKED_CAST")
            for (folder in folders as ArrayList<String>) {
                scanner.clear()
                finder.clearNames()
                if (ShellUtils.isRooted) {
                    finder.setDirectory(File(folder))
                    finder.start()
                    // du reports KiB, so "12" becomes 12288 bytes; an output that is null or not a
                    // number adds 0.
                    byteCount += (sizer.getSize(File(folder))?.toLongOrNull() ?: 0L) * 1024
                } else {
                    byteCount += FileUtils().computeFolderSize(File(folder))
                    scanner.scanDirectory(File(folder))
                }
            }

            @Suppress("UNCHECKED_CAST")
            for (file in files as ArrayList<String>) {
                byteCount += if (ShellUtils.isRooted) {
                    // shellQuote keeps spaces and quotes in the path from splitting the shell
                    // word.
                    val result = ShellUtils.exec("BBX ls -l ${shellQuote(file)}", null)
                    val formatter = Symbols()
                    var len = 0L
                    if (result == null) {
                        len = 2L
                    } else if (result.contains("Permission denied")) {
                        len = 0L
                    } else {
                        // Walks the columns of `ls -l`; a "major, minor" pair of a device shifts the columns back by one
                        val groups = Regex(" +").split(result, 0).toTypedArray()
                        val expectSymlink = result.contains("->")
                        var index = 0
                        val separator = formatter.space
                        var type = ""
                        var date = ""
                        var name = ""
                        var link = ""
                        for (group in groups) {
                            when (index) {
                                0 -> type = group
                                1, 2, 3 -> {}
                                4 -> {
                                    // For a plain file such as "-rw-r--r-- 1 root root 1234 ...",
                                    // index 4 is "1234" and len becomes 1234; a block device,
                                    // whose type starts with "b", leaves len at 0.
                                    if (!group.contains(",") && !type.startsWith("b")) {
                                        len = group.toLongOrNull() ?: 0L
                                    } else {
                                        if (!type.startsWith("b")) {
                                            index--
                                        }
                                    }
                                }

                                5 -> date = group
                                6, 7 -> date = "$date$separator$group"
                                8 -> name = group
                                else -> if (!expectSymlink) {
                                    if (index > 8) {
                                        name = "$name$separator$group"
                                    }
                                } else {
                                    if (group != "->") {
                                        link += group
                                    }
                                }
                            }
                            ++index
                        }
                        if (expectSymlink) link.endsWith("/")
                    }
                    // This last expression is the value of the if-branch that gets added to
                    // byteCount.
                    len
                } else File(file).length()
            }

            // The selected files count themselves, and folder contents are added to them. For
            // example, 3 selected files plus a finder count of 10 gives 13. When the root finder
            // counted nothing at all, the scanner's numbers are used instead.
            fileCount = files.size + if (ShellUtils.isRooted) {
                if (finder.dirCount + finder.fileCount == 0) {
                    scanner.fileCount
                } else {
                    finder.fileCount
                }
            } else {
                scanner.fileCount
            }
            directoryCount = if (ShellUtils.isRooted) {
                if (finder.fileCount + finder.dirCount == 0) {
                    scanner.directoryCount
                } else {
                    finder.dirCount
                }
            } else {
                scanner.directoryCount
            }
        }
        // Reports the totals before the notification moves on, so the client and the notification
        // show the same counts.
        onServiceWorkInterface.updateProgress(directoryCount, fileCount, byteCount)
        updateNotification()
    }

    /**
     * This is a three-step cycle. State 0, the first call of each copy, builds the builder with the
     * reading text, state 1 switches to executing, and state 2 marks it done. Setting -1 and then
     * incrementing brings the state back to 0, so the next copy starts a fresh notification.
     */
    fun updateNotification() {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // An uninitialized builder is also rebuilt, so the first call in a process works whatever
        // the state is.
        if (!::notificationBuilder.isInitialized || notificationState == 0) {
            // Without a channel nothing is posted on API 26+.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an existing id does not make a second channel, so
                // repeating this on each copy is harmless.
                nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.copyingFilesAndFolders), NotificationManager.IMPORTANCE_LOW))
            }
            notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID).also { builder ->
                builder.setContentTitle(getString(R.string.copyingFilesAndFolders))
                builder.setContentText(outputDir)
                builder.setSmallIcon(R.mipmap.ic_launcher)
                builder.setOngoing(true)
                // The bar stays indeterminate until ProgressUpdateTask sets a real maximum and
                // progress.
                builder.setProgress(0, 0, true)
                builder.setSubText(getString(R.string.reading))
            }
        } else if (notificationState == 1) {
            notificationBuilder.setSubText(getString(R.string.executing))
        } else if (notificationState == 2) {
            notificationState = -1
            notificationBuilder.setOngoing(false)
            notificationBuilder.setSubText(getString(android.R.string.ok))
        }
        // Id 0 is shared with ProgressUpdateTask, so both update one notification instead of
        // stacking new ones.
        nm.notify(0, notificationBuilder.build())
        notificationState++
    }

    @SuppressLint("NewApi")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Started in a process where the program's main screen never ran: the prefs and root shell of
        // the program's helpers it uses (FileAccessHelper, DirectoryLister, DiskUsage).
        if (MainActivity.prefs == null) MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (RootShell.rootProcess == null) RootShell().startProcesses()
        // A null intent throws here. START_NOT_STICKY keeps the system from restarting the service
        // with one after it has been killed.
        securityStandardMode = intent!!.getBooleanExtra("fileSystemSecurityStandardMode", false)

        // The default index 0 picks the first queued entry when the extra is missing.
        val copyInfo = FileManagerActivity.copyMoveItems[intent.getIntExtra("positionInRecyclerView", 0)]

        // The file manager queues Files, [folders, files]; the copy takes their paths, or in
        // security-standard mode the documents of the granted tree at those paths.
        val source = ArrayList(copyInfo[0].map { if (securityStandardMode) storageHelper.resolveTreeEntry(it.path) else it.path })
        val destination = ArrayList(copyInfo[1].map { if (securityStandardMode) storageHelper.resolveTreeEntry(it.path) else it.path })

        // In security-standard mode a saved tree URI must exist, because Uri.parse is handed it
        // directly.
        if (securityStandardMode || storageHelper.savedTreeUri != null) {
            documentTree = DocumentFile.fromTreeUri(this, Uri.parse(storageHelper.savedTreeUri))
        }
        // A missing intStoragePath or extStoragePath extra throws here, so callers must send both.
        intent.getStringExtra("intStoragePath")!!
        intent.getStringExtra("extStoragePath")!!
        intent.getStringExtra("extSdCardEightCode")
        outputDir = intent.getStringExtra("outputDir")!!
        // Access to the output folder is checked once here, before copying starts, and then passed
        // to CopyTask.
        val outputReadAccess = File(outputDir).canRead()
        val outputWriteAccess = File(outputDir).canWrite()
        // Clearing the totals of the previous copy keeps them from adding onto this one. State 0
        // makes the next updateNotification build a fresh notification.
        progressCounter = 0
        byteCount = 0L
        fileCount = 0
        directoryCount = 0
        notificationState = 0
        // The copy runs on its own thread so onStartCommand, on the main thread, returns at once.
        // CopyTask receives this service and so shares its counters and notification state.
        Thread(CopyTask(this, source, destination, outputReadAccess, outputWriteAccess)).start()
        return START_NOT_STICKY
    }

    private fun shellQuote(value: String): String {
        // Each quote is closed, escaped and reopened, so it's becomes 'it'\''s' and the shell sees
        // the literal name.
        return "'" + value.replace("'", "'\\''") + "'"
    }

    fun stopProgressUpdates() {
        // The timer is cancelled before the client is told, so no further progress redraw follows
        // onCancelled.
        notificationProgressUpdateTimer.cancel()
        onServiceWorkInterface.onCancelled()
    }

    /**
     * Only the children of a folder are counted, not the folder itself. A folder holding subfolder
     * B with two files adds 1 directory, 2 files and the length of both files.
     */
    fun tallyDocument(document: DocumentFile, folder: Boolean) {
        if (folder) {
            for (child in document.listFiles()) {
                if (child.isDirectory) {
                    directoryCount++
                    tallyDocument(child, true)
                } else tallyDocument(child, false)
            }
        } else {
            fileCount++
            byteCount += document.length()
        }
    }

    /**
     * Runs on the Timer thread. With 4 directories, 16 files and progressCounter 5, the bar shows
     * 5 of 20.
     */
    class ProgressUpdateTask(private val service: CopyFilesService) : TimerTask() {
        override fun run() {
            val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder = service.notificationBuilder
            builder.setProgress(service.directoryCount + service.fileCount, service.progressCounter, false)
            nm.notify(0, builder.build())
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        // Each bind gets a new binder, and every binder returns this same service.
        return LocalBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // onUnbind runs once all clients have disconnected, so the service stops itself when the
        // last client leaves.
        stopSelf()
        return super.onUnbind(intent)
    }

    /** Hands the service to the client that binds it (which sets onServiceWorkInterface). */
    inner class LocalBinder : Binder() {
        /**
         * Returns the outer instance, so the client calls the service directly in the same
         * process, without IPC.
         */
        val service: CopyFilesService
            get() = this@CopyFilesService
    }
}
