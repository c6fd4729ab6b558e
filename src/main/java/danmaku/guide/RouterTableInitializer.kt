/*
 * Sets up routing tables, builds a Fresco disk store and checks a file checksum. initMappingTable
 * maps keys of the form a_b to router URIs, and initRouterTable maps those URIs to Activity class
 * names, so a key resolves in two lookups and several keys can share one URI. matches compares a
 * CRC32 of a file's leading bytes with an expected hex string, and getSwitchValue reads a LorleLio
 * value with a fallback.
 */
package danmaku.guide

import android.text.TextUtils
import app.zaldaza.ExceptionUtils2
import app.imagepipeline.DiskCacheProvider
import app.match.StringPairMatcher
import app.lorlelio.LorleLio
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.cache.disk.DiskStorage
import com.facebook.cache.disk.DynamicDefaultDiskStorage
import com.velreren.baselib.utils.StringUtils
import debug.DebugLog
import org.velreren.video.router.router.IRouterTableInitializer
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.CRC32

class RouterTableInitializer : IRouterTableInitializer, DiskCacheProvider,
    StringPairMatcher {

    companion object {
        // MD5 of the string as lowercase hex, "" when it cannot be computed
        @JvmStatic
        fun md5Hex(text: String?): String {
            var digest: ByteArray? = null
            if (text != null) {
                // Kotlin's toByteArray encodes as UTF-8, so the digest depends on that encoding.
                val bytes = text.toByteArray()
                try {
                    val md = MessageDigest.getInstance("MD5")
                    md.update(bytes)
                    digest = md.digest()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
            if (digest == null) {
                return ""
            }
            val sb = StringBuilder()
            for (b in digest) {
                // Masking turns a signed byte into 0 to 255; byte -1 becomes 255 and prints as ff.
                val v = b.toInt() and 0xff
                // A leading zero keeps each byte at two digits, so 10 gives 0a and the result is
                // 32 characters.
                if (v < 16) {
                    sb.append("0")
                }
                sb.append(java.lang.Long.toString(v.toLong(), 16))
            }
            return sb.toString()
        }
    }

    override fun matches(filePath: String, readOnlyCrcValue: String): Boolean {
        val file = File(filePath)
        // An empty expected value fails before the file is opened.
        if (StringUtils.isEmpty(readOnlyCrcValue)) {
            return false
        }

        var content: ByteArray? = null
        if (file.exists() && file.canRead()) {
            //read bytes to memory
            var `in`: FileInputStream? = null
            try {
                `in` = FileInputStream(file)
                // Only one read of at most 1024 bytes happens, so the checksum covers the file's
                // first chunk, not the whole file.
                val buf = ByteArray(1024)
                val len = `in`.read(buf)
                if (len > 0) {
                    content = buf
                }
            } catch (e: IOException) {
                // A read error is reported and leaves content null, which makes the result false.
                ExceptionUtils2.reportThrowable(e)
            } finally {
                try {
                    `in`?.close()
                } catch (e: IOException) {
                    ExceptionUtils2.reportThrowable(e)
                }
            }
        }

        // A missing, unreadable or empty file, or a failed read, keeps this false.
        var isValid = false
        if (content != null) {
            val crc32 = CRC32()
            // update receives the whole 1024-byte buffer, whatever len was.
            crc32.update(content)

            // The hex is uppercased, so the expected value must use uppercase digits, since the
            // comparison below is exact string equality.
            var calculatedCrcValue = java.lang.Long.toHexString(crc32.value).uppercase()
            calculatedCrcValue = StringUtils.padLeft(calculatedCrcValue, "")
            DebugLog.infoArgs("CRCVerification", "input crcValue = ", readOnlyCrcValue)
            DebugLog.infoArgs("CRCVerification", "calc crcValue = ", calculatedCrcValue)
            isValid = (calculatedCrcValue == readOnlyCrcValue)
        }

        return isValid
    }

    override fun createDiskCache(config: DiskCacheConfig): DiskStorage {
        // The storage takes the config's version, base directory supplier, directory name and
        // error logger.
        val diskStorage = DynamicDefaultDiskStorage(
            config.version,
            config.baseDirectoryPathSupplier,
            config.baseDirectoryName,
            config.cacheErrorLogger
        )
        return diskStorage
    }

    fun getSwitchValue(key: String?): String {
        // Keys starting with method_ return an empty string without a lookup; a null key fails
        // this check and then throws at key!!.
        if (key?.startsWith("method_") == true) {
            return ""
        }
        val center = LorleLio.getReader()
        val value = center.getValue(key!!)
        // An empty primary value falls back to getTechValue for the same key.
        if (TextUtils.isEmpty(value)) {
            return LorleLio.getReader().getTechValue(key)
        }
        return value
    }

    /**
     * A put with a repeated key replaces the earlier entry; here 5000_1, 113_1, 113_100 and 113_28
     * all resolve to the user URI.
     */
    override fun initMappingTable(entries: MutableMap<String, String>) {
        entries.put("2005_5", "nadouai://router/webview")
        entries.put("2000_1", "nadouai://router/video_player")
        entries.put("102_108", "nadouai://router/video_player")

        entries.put("5000_101", "iqiyi://router/test") // test activity

        entries.put("5000_1000", "nadouai://router/user/avatarPreview")

        entries.put("5000_2", "nadouai://router/user/ipstory")
        entries.put("5000_3", "nadouai://router/user/story")
        entries.put("5000_1", "nadouai://router/user")
        entries.put("113_1", "nadouai://router/user")
        entries.put("113_100", "nadouai://router/user")
        entries.put("113_28", "nadouai://router/user")
    }

    /**
     * Each mapping-table URI needs an entry here to reach an Activity; the two setting URIs have
     * no key in initMappingTable, so only a direct URI reaches them.
     */
    override fun initRouterTable(map: MutableMap<String, String>) {
        map.put("nadouai://router/webview", "com.iqiyi.nadouai.comp.webview.WebViewActivity")

        map.put("nadouai://router/video_player", "com.iqiyi.nadouai.video.activity.PlayerActivity")
        map.put("iqiyi://router/test", "com.iqiyi.nadouai.home.test.DebugActivity")

        map.put("nadouai://router/user/avatarPreview", "com.iqiyi.nadouai.profile.UserAvatarPreviewActivity")
        map.put("nadouai://router/user/ipstory", "com.iqiyi.nadouai.profile.UserIPActivity")
        map.put("nadouai://router/user/story", "com.iqiyi.nadouai.profile.UserIPContinueActivity")
        map.put("nadouai://router/user", "com.iqiyi.nadouai.profile.UserProfileActivity")

        ///// 设置页面 Activity
        map.put("iqiyi://router/setting", "com.iqiyi.nadouai.setting.SettingActivity")
        map.put("iqiyi://router/sub_setting", "com.iqiyi.nadouai.setting.SubSettingActivity")
    }
}
