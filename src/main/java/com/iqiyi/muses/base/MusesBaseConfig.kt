/*
 * Acts as the single configuration facade: each property forwards to whichever config, account or
 * trace callback is currently assigned, and falls back to a default when that callback is null.
 * Callbacks can be swapped at any time, so every read reflects the current assignment. The only
 * value computed here is the font path, found by scanning the system font directory.
 */
package com.iqiyi.muses.base

import java.io.File
import org.velreren.context.QyContext

object MusesBaseConfig : MusesConfigCallback, MusesAccountCallback, MusesTraceCallback {

    /**
     * The synchronized getter caches a found font path in the backing field. A blank field
     * triggers a rescan, so if neither font exists, or listFiles returns null, every call scans
     * again and returns an empty string.
     */
    @get:Synchronized
    var systemDefaultFontPath: String = ""
        get() {
            if (field.isNotBlank()) {
                return field
            }

            val directory = File("/system/fonts")
            val fonts = directory.listFiles()?.map { it.name } ?: return ""

            // NotoSansCJK-Regular.ttc wins over DroidSansFallback.ttf when both are present.
            if (fonts.contains("NotoSansCJK-Regular.ttc")) {
                field = directory.resolve("NotoSansCJK-Regular.ttc").absolutePath
            } else if (fonts.contains("DroidSansFallback.ttf")) {
                field = directory.resolve("DroidSansFallback.ttf").absolutePath
            }
            return field
        }

    var configCallback: MusesConfigCallback? = null

    var accountCallback: MusesAccountCallback? = null

    var apmTraceCallback: MusesTraceCallback? = null

    override val agentType: String
        get() = configCallback?.agentType.orEmpty()

    override val appChannel: String
        get() = configCallback?.appChannel.orEmpty()

    override val appVersion: String
        get() = configCallback?.appVersion.orEmpty()

    override val authCookie: String
        get() = accountCallback?.authCookie.orEmpty()

    override val licencePath: String
        get() = configCallback?.licencePath.orEmpty()

    override val p1: String
        get() = configCallback?.p1.orEmpty()

    override val pid: String
        get() = configCallback?.pid.orEmpty()

    override val platformId: String
        get() = configCallback?.platformId.orEmpty()

    /**
     * Any Throwable thrown while reading the id is swallowed, and an empty string is returned
     * instead.
     */
    val qyId: String
        get() {
            return try {
                QyContext.getQiyiId(QyContext.getAppContext())
            } catch (_: Throwable) {
                ""
            }
        }

    override val signKey: String
        get() = configCallback?.signKey.orEmpty()

    override val source: String
        get() = configCallback?.source.orEmpty()

    override val userId: String
        get() = accountCallback?.userId.orEmpty()

    override val userName: String
        get() = accountCallback?.userName.orEmpty()

    override val isApmTraceSampled: Boolean
        get() = apmTraceCallback?.isApmTraceSampled ?: false

    override val isAppDebug: Boolean
        get() = configCallback?.isAppDebug ?: false

    override val isEnableApmTrace: Boolean
        get() = apmTraceCallback?.isEnableApmTrace ?: false

    override val isLogin: Boolean
        get() = accountCallback?.isLogin ?: false

    /**
     * Unlike the other flags, this one defaults to true when no config callback is set.
     */
    override val isProdEnv: Boolean
        get() = configCallback?.isProdEnv ?: true

}
