/*
 * Hands out the log file to write to: the cached file while it exists, otherwise today's newest
 * matching file in the directory, otherwise a new one, and a file with the next numeric suffix
 * once 2 MiB is reached. New files get the header first through appendToFile, and listLogFiles
 * returns whatever the filter matches.
 */
package com.iqiyi.hermes.feature.log

import app.common.ImLogger
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the log files in [directory]: one file per day, rolled over to a new numbered file once it reaches 2 MiB.
 */
class LogFileManager(
    private val directory: File,
    private val fileFilter: LogFileFilter,
    private val newFileTagProvider: (currentSuffix: Int) -> String,
    private val headerProvider: () -> String?,
) {
    private val dayFormat: SimpleDateFormat = SimpleDateFormat("yyMMdd", Locale.getDefault())
    private val timestampFormat: SimpleDateFormat = SimpleDateFormat("yyMMddHHmmss", Locale.getDefault())

    private var currentFile: File? = null

    /**
     * Returns the current log file, creating a new one when there is none for today.
     */
    @Synchronized
    fun getOrCreateCurrentFile(): File {
        var file = currentFile
        // A new file whose header was empty may not exist on disk yet, so the next call scans the
        // directory again.
        if (file == null || !file.exists()) {
            file = run current@ {
                val logs = directory.listFiles(fileFilter)
                if (logs != null) {
                    // The newest file is reused only when its name contains today's yyMMdd;
                    // otherwise numbering restarts at suffix 1.
                    logs.lastOrNull()?.let { last ->
                        if (last.name.contains(dayFormat.format(Date()))) {
                            return@current last
                        }
                    }
                    createLogFile(1)
                } else {
                    createLogFile(1)
                }
            }
        }
        // 2 MiB is 2,097,152 bytes; a file not yet on disk has length 0 and stays current.
        if (file.length() < 1024 * 1024 * 2) {
            currentFile = file
            return file
        }
        // Files of 2 MiB or more are continued in a new file with the next suffix
        val last = file.name.indexOfLast { it == '-' }.let {
            // Takes the text after the last '-': a name ending in "-003" gives "003", so the next
            // suffix is 4 and the new name ends in "-004"; a non-numeric tail gives suffix 1.
            file.name.substring(it + 1)
        }
        val suffix = (last.toIntOrNull() ?: 0) + 1
        file = createLogFile(suffix)
        currentFile = file
        return file
    }

    @Synchronized
    fun listLogFiles(): List<File> {
        // Throws IllegalStateException when the directory cannot be listed, for example when it
        // does not exist.
        val listFiles = directory.listFiles(fileFilter) ?: error("parent no children: $directory")
        return listFiles.toList()
    }

    private fun createLogFile(currentSuffix: Int): File {
        val now = Date()
        val timestamp = timestampFormat.format(now)
        val file = directory.resolve(
            "${newFileTagProvider(currentSuffix)}-${timestamp}-${currentSuffix.toString().padStart(3, '0')}",
        )
        // A null or empty header writes nothing, so the file is only created by its first append.
        appendToFile(file, headerProvider())
        return file
    }

    companion object {
        @JvmStatic
        fun appendToFile(file: File, text: String?) {
            if (text == null || text.isEmpty()) return
            runCatching {
                FileWriter(file, true).use { fw ->
                    BufferedWriter(fw, 8 * 1024).use { writer ->
                        writer.append(text)
                        writer.flush()
                    }
                }
            }.onFailure {
                // Write failures are swallowed and logged only when the file exists.
                if (file.exists()) {
                    ImLogger.errorWithThrowable("FileIo", "appendLog, file len: ${file.length()}, text length: ${text.length}", it)
                }
            }
        }
    }
}
