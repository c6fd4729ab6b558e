/*
 * Writes a byte array to a path, overwriting the file, and returns whether opening, writing and
 * flushing succeeded.
 */
package app.wechat.utils

import app.zaldaza.ExceptionUtils2
import java.io.FileOutputStream
import java.io.IOException

object BytesFileWriter {
    fun writeBytesToFile(outPutFilePath: String, bytes: ByteArray): Boolean {
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(outPutFilePath)
            fileOutputStream.write(bytes)
            fileOutputStream.flush()
        } catch (e: IOException) {
            ExceptionUtils2.reportException(e)
            return false
        } finally {
            try {
                // A failure on close is only reported, so the method still returns true.
                fileOutputStream?.close()
            } catch (e: IOException) {
                ExceptionUtils2.reportException(e)
            }
        }
        return true
    }

}
