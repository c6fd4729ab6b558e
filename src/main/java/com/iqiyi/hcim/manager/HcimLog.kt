/*
 * Sends each log call to two places: to ImLogger under the fixed tag "Q" with the caller's tag
 * prefixed to the message, and to the shared Quill instance with a level letter prefixed to the
 * tag, such as "W/Net". warn and error append the throwable's stack trace text to the Quill entry.
 * debugIfAllowed always writes to ImLogger but writes to Quill only when isLogAllowed holds.
 */
package com.iqiyi.hcim.manager

import app.common.ImLogger
import com.iqiyi.hcim.constants.Business
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.http.EnvironmentHelper
import com.iqiyi.hermes.feature.log.Quill

object HcimLog {
    @JvmField
    val quill = Quill()

    // 业务域名为 hotchat，或包名在名单内时才允许写入
    private val isLogAllowed: Boolean
        get() {
            // Re-evaluated on every read. It is true when the configured business has hotchat's
            // domain; otherwise it is true only if the SDK context's package name is in
            // KNOWN_PACKAGES. A business that cannot be resolved falls back to paopao's domain,
            // and any other exception, such as a null sdkContext, yields false.
            return runCatching {
                val hotchatDomain = Business.hotchat.domain()
                val businessDomain = try {
                    Business.nameOf(HCSDK.config!!.business)!!.domain()
                } catch (e: Exception) {
                    Business.paopao.domain()
                }
                if (hotchatDomain != businessDomain) {
                    EnvironmentHelper.KNOWN_PACKAGES.asList().contains(HCSDK.sdkContext!!.packageName)
                } else {
                    true
                }
            }.getOrDefault(false)
        }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        ImLogger.debug("Q", "$tag $msg")
        quill.writeLog("D/$tag", msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        ImLogger.info("Q", "$tag $msg")
        quill.writeLog("I/$tag", msg)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, e: Throwable? = null) {
        ImLogger.warn("Q", "$tag $msg", e)
        if (e != null) {
            quill.writeLog("W/$tag", "$msg, ${e.stackTraceToString()}")
        } else {
            quill.writeLog("W/$tag", msg)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String, e: Throwable?) {
        ImLogger.errorWithThrowable("Q", "$tag $msg", e)
        // Unlike warn, e has no default, so callers must pass null explicitly when there is no
        // throwable.
        quill.writeLog("E/$tag", if (e != null) "$msg, ${e.stackTraceToString()}" else msg)
    }

    @JvmStatic
    fun debugIfAllowed(tag: String, msg: String) {
        ImLogger.debug("Q", "$tag $msg")
        if (isLogAllowed) {
            quill.writeLog("D/$tag", msg)
        }
    }
}
