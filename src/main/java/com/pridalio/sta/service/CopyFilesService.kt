package com.pridalio.sta.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import com.pridalio.sta.R
import com.pridalio.sta.system.FileManagerActivity
import copying.CopyTask
import files.FileHelper
import files.SizeFormatter
import files.StorageHelper
import java.io.File
import java.util.Timer
import java.util.TimerTask
import r0.a_2
import r0.d_2
import shell.FileFinder
import shell.PathScanner
import shell.ShellUtils
import shell.SizeCalculator
import y.m_2

class CopyFilesService : Service() {

    companion object {
        @JvmField
        var documentRoot: a_2? = null
    }

    interface ServiceWorkCallback {

        fun updateProgress(directoryCount: Int, fileCount: Int, totalByteCount: Long)

        fun onScanFinished()

        fun onCancelled()

        fun onResult(result: Int)

        @Throws(InterruptedException::class)
        fun confirmOverwrite(destinationFile: String, sourceFile: String): Boolean
    }

    var fileCount = 0
    var directoryCount = 0

    var byteCount = 0L

    var progressCounter = 0
    lateinit var notificationBuilder: m_2

    lateinit var onServiceWorkInterface: ServiceWorkCallback
    var notificationState = 0
    lateinit var outputDir: String
    lateinit var notificationProgressUpdateTimer: Timer

    var documentTree: d_2? = null
    var securityStandardMode: Boolean = false

    val storageHelper = StorageHelper()

    /**
     * In security-standard mode both lists must hold a_2 documents, otherwise path Strings; any
     * other element type fails the cast. byteCount accumulates in both modes, while the file and
     * directory counts are overwritten in path mode.
     */
    fun computeCopyTotals(folders: ArrayList<*>, files: ArrayList<*>) {
        if (securityStandardMode) {
            for (folder in folders) tallyDocument(folder as a_2, true)
            for (file in files) tallyDocument(file as a_2, false)
        } else {
            val finder = FileFinder().also { finder ->
                finder.recursive = true
                finder.countFiles = true
                finder.collectFiles = true
                finder.collectDirs = true
                finder.collectLinks = true
            }
            val scanner = PathScanner().also { scanner ->
                scanner.collectFiles = true
                scanner.collectDirs = true
                scanner.checkPermissions = true
                scanner.followSymlinks = true
            }
            val sizer = SizeCalculator(true).also { sizer ->
                sizer.countLinks = true
            }

            @Suppress("UNCHECKED_CAST")
            for (folder in folders as ArrayList<String>) {
                // The work lists are cleared before each folder, but the found and total counters
                // read after the loops are not reset here.
                scanner.pending.clear()
                scanner.visited.clear()
                finder.results.clear()
                if (ShellUtils.isRooted) {
                    finder.currentDirectory = folder
                    finder.analyze()
                    byteCount += sizer.measure(File(folder))
                } else {
                    byteCount += FileHelper.directorySize(File(folder))
                    scanner.scan(folder)
                }
            }

            @Suppress("UNCHECKED_CAST")
            for (file in files as ArrayList<String>) {
                byteCount += if (ShellUtils.isRooted) {
                    // The path is wrapped in single quotes so spaces and shell metacharacters
                    // reach ls as one argument.
                    val result = ShellUtils.execute("BBX ls -l ${shellQuote(file)}", null)
                    val formatter = SizeFormatter()
                    var len = 0L
                    // A null shell result still adds 2 bytes, and a permission error adds nothing.
                    if (result == null) {
                        len = 2L
                    } else if (result.contains("Permission denied")) {
                        len = 0L
                    } else {
                        // Walks the columns of `ls -l`; a "major, minor" pair of a device shifts the columns back by one
                        val groups = Regex(" +").split(result, 0).toTypedArray()
                        val expectSymlink = result.contains("->")
                        var index = 0
                        val separator = formatter.separator
                        var type = ""
                        var date = ""
                        var name = ""
                        var link = ""
                        for (group in groups) {
                            when (index) {
                                0 -> type = group
                                1, 2, 3 -> {}
                                4 -> {
                                    if (!group.contains(",") && !type.startsWith("b")) {
                                        len = group.toLong()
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
                    len
                } else File(file).length()
            }

            // Selected files are counted directly and then added to the files found inside the
            // folders. If the root finder found nothing, the scanner totals are used instead.
            fileCount = files.size + if (ShellUtils.isRooted) {
                if (finder.foundDirs + finder.foundFiles == 0) {
                    scanner.fileTotal
                } else {
                    finder.foundFiles
                }
            } else {
                scanner.fileTotal
            }
            directoryCount = if (ShellUtils.isRooted) {
                if (finder.foundFiles + finder.foundDirs == 0) {
                    scanner.dirTotal
                } else {
                    finder.foundDirs
                }
            } else {
                scanner.dirTotal
            }
        }
        onServiceWorkInterface.updateProgress(directoryCount, fileCount, byteCount)
        updateNotification()
    }

    /**
     * This is a three-step cycle. The first call builds the builder with the reading text, state 1
     * switches to executing, and state 2 marks it done. Setting -1 and then incrementing brings
     * the state back to 0, so the next call only re-posts the notification.
     */
    fun updateNotification() {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (!::notificationBuilder.isInitialized) {
            notificationBuilder = m_2(this, "").also { builder ->
                builder.e = m_2.b(getString(R.string.copyingFilesAndFolders))
                builder.f = m_2.b(outputDir)
                builder.p.icon = R.mipmap.ic_launcher
                builder.p.let { it.flags = it.flags or Notification.FLAG_ONGOING_EVENT }
                builder.j = 0
                builder.k = 0
                builder.l = true
                builder.c(getString(R.string.reading))
            }
        } else if (notificationState == 1) {
            notificationBuilder.c(getString(R.string.executing))
        } else if (notificationState == 2) {
            notificationState = -1
            // Without the ongoing flag the finished notification can be dismissed by the user.
            notificationBuilder.p.let { it.flags = it.flags and Notification.FLAG_ONGOING_EVENT.inv() }
            notificationBuilder.c(getString(android.R.string.ok))
        }
        // Id 0 is shared with ProgressUpdateTask, so both post to the same notification.
        nm.notify(0, notificationBuilder.a())
        notificationState++
    }

    @SuppressLint("NewApi")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent throws here. START_NOT_STICKY keeps the system from restarting the service
        // with a null intent after it is killed.
        securityStandardMode = intent!!.getBooleanExtra("fileSystemSecurityStandardMode", false)

        val copyInfo = FileManagerActivity.copyLists[intent.getIntExtra("positionInRecyclerView", 0)] as ArrayList<*>

        val source = copyInfo[0] as ArrayList<*>
        val destination = copyInfo[1] as ArrayList<*>

        if (securityStandardMode || storageHelper.pathFor(applicationContext, "fm") != null) {
            documentTree = a_2.f(this, Uri.parse(storageHelper.pathFor(applicationContext, "fm")))
            a_2.f(this, Uri.parse(storageHelper.pathFor(applicationContext, "fm_internal")))
        }
        // These two extras must be present, because !! throws when either is missing.
        intent.getStringExtra("intStoragePath")!!
        intent.getStringExtra("extStoragePath")!!
        intent.getStringExtra("extSdCardEightCode")
        outputDir = intent.getStringExtra("outputDir")!!
        // Read and write access to the output directory are checked once, before the copy thread
        // starts.
        val outputReadAccess = File(outputDir).canRead()
        val outputWriteAccess = File(outputDir).canWrite()
        // The counters are reset because one service instance may run several copy requests.
        progressCounter = 0
        byteCount = 0L
        fileCount = 0
        directoryCount = 0
        notificationState = 0
        Thread(CopyTask(this, source, destination, outputReadAccess, outputWriteAccess)).start()
        return START_NOT_STICKY
    }

    private fun shellQuote(value: String): String {
        // Each inner quote closes the quoted string, adds an escaped quote and reopens it, so it's
        // becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'"
    }

    fun stopProgressUpdates() {
        // This throws if the timer was never assigned.
        notificationProgressUpdateTimer.cancel()
        onServiceWorkInterface.onCancelled()
    }

    /**
     * Only directories below the given folder increment directoryCount, so top-level folders are
     * not counted themselves.
     */
    fun tallyDocument(document: a_2, folder: Boolean) {
        if (folder) {
            for (child in document.j()) {
                if (FileHelper.fileFromUri(child.h()).isDirectory) {
                    directoryCount++
                    tallyDocument(child, true)
                } else tallyDocument(child, false)
            }
        } else {
            fileCount++
            byteCount += document.i()
        }
    }

    class ProgressUpdateTask(private val service: CopyFilesService) : TimerTask() {
        override fun run() {
            val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This reads notificationBuilder, which must already be initialized by
            // updateNotification, or it throws.
            val builder = service.notificationBuilder
            builder.j = service.directoryCount + service.fileCount
            builder.k = service.progressCounter
            builder.l = false
            nm.notify(0, builder.a())
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // The service stops itself as soon as a client unbinds.
        stopSelf()
        return super.onUnbind(intent)
    }

    inner class LocalBinder : Binder()
}
