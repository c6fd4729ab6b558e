/*
 * Supplies xlog with its cache and log directories under the app's files directory, and with a
 * file-name prefix taken from the current process name. The name is read from /proc/<pid>/cmdline,
 * cut after the first dot and then after the first colon, and upper-cased.
 */
package app.xlog

import android.content.Context
import android.text.TextUtils
import com.velreren.xlog.QyXlogParameters
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * xlog 参数相关
 */
class XlogConfig(@JvmField val context: Context) : QyXlogParameters {
    override fun getCachePath(): String {
        return context.filesDir.toString() + "/xlog_cache"
    }

    override fun getLogPath(): String {
        return context.filesDir.toString() + "/xlog"
    }

    override fun getNamePrefix(): String? {
        var processName = ""
        val sbPackageName = StringBuilder()
        var isr: BufferedReader? = null
        try {
            isr = BufferedReader(
                InputStreamReader(
                    FileInputStream(
                        "/proc/" +
                                android.os.Process.myPid() + "/cmdline"
                    ), "iso-8859-1"
                )
            )
            var value: Int
            // read() returns 0 at the NUL that ends the name and -1 at end of file, so either one
            // stops the loop. iso-8859-1 maps each byte to one char.
            while (isr.read().also { value = it } > 0) {
                sbPackageName.append(value.toChar())
            }
        } catch (e: IOException) {
            // On a read error, the characters read so far are still used.
            e.printStackTrace()
        } finally {
            if (isr != null) {
                try {
                    isr.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }
        processName = sbPackageName.toString()
        return if (TextUtils.isEmpty(processName)) {
            null
        } else if (TextUtils.isEmpty(processName)) {
            ""
        } else {
            //去掉进程名的前缀，比如com.example.app:player1 --》 PLAYER1
            if (processName.contains(".")) {
                // For a main process named com.example.app this gives EXAMPLE.APP, since only the
                // text up to the first dot is dropped and there is no colon.
                processName = processName.substring(processName.indexOf(".") + 1)
            }
            if (processName.contains(":")) {
                processName = processName.substring(processName.indexOf(":") + 1)
            }
            processName.uppercase(Locale.ROOT)
        }
    }
}
