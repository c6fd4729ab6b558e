/*
 * Background job that clears old cache files from the app's internal "download" directory. onRun
 * lists the entries whose names start with "ip_" and were last modified more than three days ago,
 * deletes each one through FileUtils.deleteFiles, and always returns true.
 */
package org.velreren.basecard.v3.ip

import java.io.File
import java.io.FileFilter
import org.velreren.basecore.io.FileUtils
import org.velreren.basecore.jobquequ.Job
import org.velreren.basecore.jobquequ.Params
import org.velreren.basecore.storage.StorageCheckor
import org.velreren.context.QyContext

class CheckDeleteCacheFileJob(queue: Params, retClass: Class<Boolean>) : Job<Boolean>(
    queue, retClass
) {
    override fun onRun(params: Array<Any?>?): Any {
        val path = StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(), "download").path
        val file = File(path)
        if (file.exists()) {
            val files = file.listFiles(FileFilter { isStaleIpFile(it) })
            // listFiles returns null when the path is not a directory or cannot be read, and in
            // that case nothing is deleted.
            if (files != null) {
                for (file1 in files) {
                    FileUtils.deleteFiles(file1)
                }
            }
        }
        return true
    }

    companion object {
        // "ip_" files last modified more than three days ago
        private fun isStaleIpFile(cacheFile: File): Boolean {
            // 259200000 ms is 3 × 24 × 3600 × 1000, which is three days. A file whose lastModified
            // reads 0 because it cannot be read always counts as old.
            if (System.currentTimeMillis() - cacheFile.lastModified() > 259200000L) {
                val fileName = cacheFile.name
                return fileName.startsWith("ip_")
            }
            return false
        }
    }
}
