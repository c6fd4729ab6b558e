@file:JvmName("FileExt")

package com.iqiyi.muses.utils.ext

import com.iqiyi.muses.utils.md5
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/** Deletes the file or directory (with its content) if it exists. */
fun File.deleteOnExist() {
    if (exists()) {
        deleteRecursively()
    }
}

/** Creates this directory (and its parents) unless it exists. */
fun File.makeExist(): File {
    if (!exists()) {
        mkdirs()
    }
    return this
}

/** Whether the file exists and its content has the given md5 (case ignored). */
fun File.isMd5Same(md5: String?): Boolean =
    !md5.isNullOrEmpty() && isFile && md5().equals(md5, ignoreCase = true)

/** Unpacks this zip archive into destDir; throws if it can't, or an entry points outside destDir. */
fun File.unzipOrThrow(destDir: String) {
    val dest = File(destDir).makeExist().canonicalFile
    ZipFile(this).use { zip ->
        for (entry in zip.entries()) {
            val out = File(dest, entry.name).canonicalFile
            if (!out.path.startsWith(dest.path + File.separator) && out != dest) {
                throw IOException("zip entry ${entry.name} is outside of $destDir")
            }
            if (entry.isDirectory) {
                out.makeExist()
                continue
            }
            out.parentFile?.makeExist()
            zip.getInputStream(entry).use { input ->
                out.outputStream().use { output -> input.copyTo(output) }
            }
        }
    }
}
